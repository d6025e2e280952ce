/*
 * Wraps greenDAO access to the CityCodeBean table reached through the shared
 * MyApplication.daoSession. Inserts overwrite rows that share a key, and queries filter by parent
 * id, code, name, level, pinyin or hot flag. The level queries sort ascending by the Solr column.
 * Every method is static and reads daoSession on each call, so the session must be non-null before
 * any of them runs.
 */
package com.lanmevo.util;

import android.content.Context;

import com.dy.http.RxManager;
import com.lanmevo.MyApplication;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.bean.CityCodeBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CityCodeHelper {
    Context context;
    RxManager rxManager;

    public CityCodeHelper(Context context, RxManager rxManager) {
        this.context = context;
        this.rxManager = rxManager;
    }

    /**
     * 插入/替换单个
     *
     * @param cityCodeBean
     */
    public static void insertCityCode(CityCodeBean cityCodeBean) {
        // insertOrReplace overwrites an existing row with the same primary key instead of failing
        // on the duplicate.
        MyApplication.daoSession.getCityCodeBeanDao().insertOrReplace(cityCodeBean);
    }

    /**
     * 插入/替换多个
     *
     * @param cityCodeBeanList
     */
    public static void insertCityCodes(List<CityCodeBean> cityCodeBeanList) {
        // Writes the whole list in one transaction.
        MyApplication.daoSession.getCityCodeBeanDao().insertOrReplaceInTx(cityCodeBeanList);
    }

    /**
     * 根据父ID查询
     *
     * @param id
     * @return
     */
    public static List<CityCodeBean> queryByParentId(String id) {
        // Exact match on ParentId; it returns an empty list, not null, when nothing matches, which
        // is how CityNetHelper detects a local miss.
        return MyApplication.daoSession.getCityCodeBeanDao().queryBuilder().where(
                CityCodeBeanDao.Properties.ParentId.eq(id)).list();
    }

    /**
     * 根据编号查询
     *
     * @param id
     * @return
     */
    public static List<CityCodeBean> queryByCode(String id) {
        // Exact match on Code; CityNetHelper then picks the matching entry from this list.
        return MyApplication.daoSession.getCityCodeBeanDao().queryBuilder().where(
                CityCodeBeanDao.Properties.Code.eq(id)).list();
    }

    /**
     * 根据名称like查询
     *
     * @param name
     * @return
     */
    public static List<CityCodeBean> queryByName(String name) {
        // Wraps the input in % on both sides, so a substring anywhere matches, e.g. "hai" matches
        // "Shanghai". A null name becomes the pattern "%null%", and any % or _ in the input act as
        // wildcards.
        return MyApplication.daoSession.getCityCodeBeanDao().queryBuilder().where(
                CityCodeBeanDao.Properties.Name.like("%" + name + "%")).list();
    }

    /**
     * 根据名称eq查询
     *
     * @param name
     * @return
     */
    public static List<CityCodeBean> queryByCityName(String name) {
        // Exact equality on Name, unlike queryByName's substring match.
        return MyApplication.daoSession.getCityCodeBeanDao().queryBuilder().where(
                CityCodeBeanDao.Properties.Name.eq(name)).list();
    }

    /**
     * 根据等级查询
     * order排序
     *
     * @param level
     * @return
     */
    public static List<CityCodeBean> queryByLevel(String level) {
        // Rows of one level in ascending Solr order.
        return getCityCodeBeanDao().queryBuilder()
                .where(CityCodeBeanDao.Properties.Level.eq(level))
                .orderAsc(CityCodeBeanDao.Properties.Solr).list();
    }

    /**
     * 根据等级查询
     * order排序
     *
     * @param level
     * @return
     */
    public static List<CityCodeBean> queryByLevel(String level, String s) {
        // Both conditions must hold: the level matches AND the name contains s.
        return getCityCodeBeanDao().queryBuilder()
                .where(CityCodeBeanDao.Properties.Level.eq(level)
                        , CityCodeBeanDao.Properties.Name.like("%" + s + "%"))
                .orderAsc(CityCodeBeanDao.Properties.Solr).list();
    }

    /**
     * 根据等级查询
     * order排序
     *
     * @param level
     * @return
     */
    public static List<CityCodeBean> queryByLevelWhereOr(String level, String s, String pinyin) {
        QueryBuilder<CityCodeBean> qb = getCityCodeBeanDao().queryBuilder();
        // Level must match AND (name contains s OR pinyin contains pinyin). For example, level
        // "2", s "hang" and pinyin "hz" return level-2 rows whose name contains "hang" or whose
        // pinyin contains "hz".
        qb.where(CityCodeBeanDao.Properties.Level.eq(level)
                ,qb.or(CityCodeBeanDao.Properties.Name.like("%" + s + "%")
                ,CityCodeBeanDao.Properties.Pinyin.like("%" + pinyin + "%")))
                .orderAsc(CityCodeBeanDao.Properties.Solr);
        return qb.list();
    }

    /**
     * 根据等级查询
     * order排序
     *
     * @param level
     * @return
     */
    public static List<CityCodeBean> queryByLevelDistinct(String level) {
        // Builds the same level filter and Solr ordering as queryByLevel(String), so it returns
        // the same rows.
        return getCityCodeBeanDao().queryBuilder()
                .where(CityCodeBeanDao.Properties.Level.eq(level))
                .orderAsc(CityCodeBeanDao.Properties.Solr)
                .list();
    }

    /**
     * 根据热度查询查询
     *
     * @param where
     * @return
     */
    public static List<CityCodeBean> queryByIshot(String where) {
        // Compares Ishot by string equality with the given value.
        return getCityCodeBeanDao().queryBuilder().where(
                CityCodeBeanDao.Properties.Ishot.eq(where)).list();
    }

    private static CityCodeBeanDao getCityCodeBeanDao(){
        return MyApplication.daoSession.getCityCodeBeanDao();
    }

}
