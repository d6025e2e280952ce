/*
 * Cache-first loader of region records that hands its results to overridable callback methods,
 * which do nothing by default. Each lookup first queries the local table through CityCodeHelper.
 * On a miss it calls the server through ApiHelper, stores the returned records locally, and then
 * dispatches them. Local hits call back immediately on the caller's thread, while server results
 * arrive later through a subscription registered with rxManager, and errors go to ErrConsumer. An
 * integer status decides which callback receives the data.
 */
package com.lanmevo.util;

import android.content.Context;
import android.text.TextUtils;

import com.dy.http.RxManager;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.base.ErrConsumer;
import com.lanmevo.bean.BaseRecordSetBean;
import com.lanmevo.bean.CityCodeBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 需要继承此类，并实现相关的返回方法
 */
public class CityNetHelper {

    private Context context;
    private RxManager rxManager;

    public CityNetHelper(Context context, RxManager rxManager) {
        this.context = context;
        this.rxManager = rxManager;
    }

    /**
     * 根据parentid寻找父级
     *
     * @param parentId
     */
    public void fromParentId(String parentId) {
        // Status 0 routes the list to parentModel(List).
        netWorkFromParentId(parentId, 0);
    }

    /**
     * 根据parentid寻找父级为省的市级
     *
     * @param parentId
     */
    public void fromCityId(String parentId) {
        // Status 1 routes the list to cityModel(List).
        netWorkFromParentId(parentId, 1);
    }

    /**
     * 根据parentid寻找父级为市的地区级
     *
     * @param parentId
     */
    public void fromAreaId(String parentId) {
        // Status 2 routes the list to areaModel(List).
        netWorkFromParentId(parentId, 2);
    }

    /**
     * 需要重写此方法，并接收CityCodeBean
     *
     * @param parent
     */
    public void parentModel(CityCodeBean parent) {
        // Does nothing by default; override it to receive the single record found by
        // fromParentCode. The List overloads below receive lookups made by parent id.
        return;
    }

    public void cityModel(CityCodeBean city) {
        return;
    }

    public void areaModel(CityCodeBean area) {
        return;
    }

    public void parentModel(List<CityCodeBean> parents) {
        return;
    }

    public void cityModel(List<CityCodeBean> cities) {
        return;
    }

    public void areaModel(List<CityCodeBean> areas) {
        return;
    }

    /**
     * Shared path for the three parentId lookups, with status choosing the callback.
     */
    private void netWorkFromParentId(String parentId, int status) {
        List<CityCodeBean> list = CityCodeHelper.queryByParentId(parentId);
        //如果没有，则从服务器加载
        if (list.size() == 0) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("parentId", parentId);
            // Passing the subscription to rxManager lets the response callback be managed together
            // with the caller's other requests.
            rxManager.add(ApiHelper.getInstance().regionList(maps).subscribe(recordSetBean -> {
                // A null or empty recordset produces no callback at all, so the caller hears
                // nothing back.
                if (recordSetBean.getRecordset() != null
                        && recordSetBean.getRecordset().size() > 0) {
                    List<CityCodeBean> cities = recordSetBean.getRecordset();
                    // The records are stored before dispatch, so a later call with the same
                    // parentId is served locally without a request.
                    CityCodeHelper.insertCityCodes(recordSetBean.getRecordset());
                    // A status other than 0, 1 or 2 stores the data but calls nothing.
                    switch (status) {
                        case 0:
                            parentModel(cities);
                            break;
                        case 1:
                            cityModel(cities);
                            break;
                        case 2:
                            areaModel(cities);
                            break;
                    }

                }
            }, new ErrConsumer(context)));
        } else {
            switch (status) {
                case 0:
                    parentModel(list);
                    break;
                case 1:
                    cityModel(list);
                    break;
                case 2:
                    areaModel(list);
                    break;
            }
        }
    }

    /**
     * 根据等级寻找该等级的所有数据
     *
     * @param level
     */
    public void fromLevel(String level) {
        // Looks up by level only; ishot is null, so only "level" goes into the request, and the
        // results go to levelModel.
        netWorkFromAll(CityCodeHelper.queryByLevel(level), level, null, 0);
    }

    /**
     * 根据Ishot寻找为市的所有数据
     *
     * @param isHot
     */
    public void fromHot(String isHot) {
        // Looks up by hot flag only; level is null, and the results go to hotModel.
        netWorkFromAll(CityCodeHelper.queryByIshot(isHot), null, isHot, 1);
    }

    /**
     * 地区数据
     */
    public void levelModel(List<CityCodeBean> bean) {
        return;
    }

    /**
     * 市数据
     */
    public void hotModel(List<CityCodeBean> bean) {
        return;
    }

    private void netWorkFromAll(List<CityCodeBean> list, String level, String ishot, int status) {
        //如果没有，则从服务器加载
        if (list.size() == 0) {
            Map<String, Object> maps = new HashMap<>();
            // Empty or null filters are left out of the request, e.g. fromHot("1") sends only
            // ishot=1.
            if (!TextUtils.isEmpty(level)) {
                maps.put("level", level);
            }
            if (!TextUtils.isEmpty(ishot)) {
                maps.put("ishot", ishot);
            }
            rxManager.add(ApiHelper.getInstance().regionAllList(maps).subscribe(bean -> {
                if (bean.getRecordset() != null
                        && bean.getRecordset().size() > 0) {
                    List<CityCodeBean> list1 = bean.getRecordset();
                    CityCodeHelper.insertCityCodes(list1);
                    setAllList(list1, status);
                }
            }, new ErrConsumer(context)));
        } else {
            setAllList(list, status);
        }
    }

    private void setAllList(List<CityCodeBean> list, int status) {
        // An empty list produces no callback.
        if (list.size() == 0) return;
        switch (status) {
            case 0:
                levelModel(list);
                break;
            case 1:
                hotModel(list);
                break;
        }
    }

    /**
     * 根据code寻找父级
     *
     * @param code
     */
    public void fromParentCode(String code) {
        List<CityCodeBean> list = CityCodeHelper.queryByCode(code);
        // On a local miss, the request asks for the children of parentId "0" and then picks the
        // one whose code equals code.
        netWorkFromCode(list, "0", code, 0);
    }

    /**
     * 根据parent和自己的code，寻找自己
     *
     * @param parentId
     * @param code
     */
    public void fromCityCode(String parentId, String code) {
        List<CityCodeBean> list = CityCodeHelper.queryByCode(code);
        // On a miss, the children of parentId are fetched and filtered down to code.
        netWorkFromCode(list, parentId, code, 1);
    }

    /**
     * 根据parent和自己的code，寻找自己
     *
     * @param parentId
     * @param code
     */
    public void fromAreaCode(String parentId, String code) {
        List<CityCodeBean> list = CityCodeHelper.queryByCode(code);
        netWorkFromCode(list, parentId, code, 2);
    }

    /**
     * cts is the local result of the code lookup. On a miss, the children of parentId are
     * requested, stored, and searched for code.
     */
    private void netWorkFromCode(List<CityCodeBean> cts, String parentId, String code, int status) {
        //如果没有，则从服务器加载
        if (cts.size() == 0) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("parentId", parentId);
            rxManager.add(ApiHelper.getInstance().regionList(maps).subscribe(recordSetBean -> {
                if (recordSetBean.getRecordset() != null
                        && recordSetBean.getRecordset().size() > 0) {
                    List<CityCodeBean> cities = recordSetBean.getRecordset();
                    CityCodeHelper.insertCityCodes(recordSetBean.getRecordset());
                    setCityCodeList(cities, code, status);
                }
            }, new ErrConsumer(context)));
        } else {
            setCityCodeList(cts, code, status);
        }
    }

    private void setCityCodeList(List<CityCodeBean> list, String code, int status) {
        if (list.size() > 0) {
            for (CityCodeBean cityCodeBean : list) {
                // Compares each record's code with the requested one; a record whose code is null
                // would throw here.
                if (cityCodeBean.getCode().equals(code)) {
                    switch (status) {
                        case 0:
                            parentModel(cityCodeBean);
                            break;
                        case 1:
                            cityModel(cityCodeBean);
                            break;
                        case 2:
                            areaModel(cityCodeBean);
                            break;
                    }
                    // Stops the loop at the first match, so at most one callback fires; if nothing
                    // matches, none fires.
                    break;
                }
            }
        }
    }
}
