/*
 * Tests two region lookups against the test server: CityNetHelper, which answers through
 * overridden callbacks, and CityCodeHelper's static queries over a local table. deliver() runs one
 * helper call and returns the text its callback wrote to the field got. A call marked uncached
 * must answer asynchronously; a cached one must answer before run() returns. The second test first
 * fills the table from regionAllList, then checks each query and that inserting an existing code
 * replaces that row.
 */
package com.lanmevo.mvp;

import static com.lanmevo.TestSupport.*;
import static com.lanmevo.util.CityCodeHelper.*;
import static org.junit.Assert.*;

import com.dy.http.RxManager;
import com.lanmevo.api.ApiHelper;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.util.CityNetHelper;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionHelperTest {
    /**
     * Text written by the last callback of the anonymous helper, as "kind:names"; deliver() resets
     * it to null before each call.
     */
    private String got;

    @Before
    public void setUp() throws Exception {
        server();
    }

    private static String names(List<CityCodeBean> list) {
        return list.stream().map(CityCodeBean::getName).collect(Collectors.joining(","));
    }

    /**
     * With cached false, got must still be null right after run(), and the method then waits for
     * it; with cached true, got is returned at once, so a null return fails the caller's
     * assertEquals.
     */
    private String deliver(Runnable call, boolean cached) {
        got = null;
        call.run();
        if (!cached) {
            assertNull(got);
            await(() -> got != null);
        }
        return got;
    }

    @Test
    public void netHelperDeliversFromServerThenCache() {
        CityNetHelper h = new CityNetHelper(RuntimeEnvironment.getApplication(), new RxManager()) {
            @Override public void levelModel(List<CityCodeBean> l) { got = "level:" + names(l); }
            @Override public void hotModel(List<CityCodeBean> l) { got = "hot:" + names(l); }
            @Override public void cityModel(List<CityCodeBean> l) { got = "cities:" + names(l); }
            @Override public void cityModel(CityCodeBean c) { got = "city:" + c.getName(); }
        };
        assertEquals("cities:广州市,深圳市", deliver(() -> h.fromCityId("440000"), false));
        // The same province again is expected to be answered synchronously, after the first call
        // went to the server.
        assertEquals("cities:广州市,深圳市", deliver(() -> h.fromCityId("440000"), true));
        // 440300 lies under 440000, already fetched above, so it is expected to come back
        // synchronously; 330000 below has not been fetched yet and must wait for the server.
        assertEquals("city:深圳市", deliver(() -> h.fromCityCode("440000", "440300"), true));
        assertEquals("city:宁波市", deliver(() -> h.fromCityCode("330000", "330200"), false));
        assertEquals("level:北京,广东,浙江,四川", deliver(() -> h.fromLevel("1"), false));
        assertEquals("hot:广州市,深圳市,杭州市", deliver(() -> h.fromHot("1"), true));
    }

    @Test
    public void codeHelperQueriesAndReplacesByCode() {
        // A one-element array, so the lambda can set the flag.
        boolean[] done = {false};
        ApiHelper.getInstance().regionAllList(new HashMap<>())
                .subscribe(b -> { insertCityCodes(b.getRecordset()); done[0] = true; });
        await(() -> done[0]);
        assertEquals("广州市,深圳市", names(queryByParentId("440000")));
        assertEquals("宁波市", names(queryByCode("330200")));
        // queryByName matches part of a name: "州" gives 广州市 and 杭州市 but not 深圳市.
        assertEquals("广州市,杭州市", names(queryByName("州")));
        // queryByCityName needs the whole name, so "州" finds nothing and only "杭州市" below matches.
        assertEquals("", names(queryByCityName("州")));
        assertEquals("杭州市", names(queryByCityName("杭州市")));
        assertEquals("北京,广东,浙江,四川", names(queryByLevel("1")));
        assertEquals("西城区,西湖区", names(queryByLevel("3", "西")));
        // Either term is enough: "宁" gives 宁波市 and "chengdu" gives 成都市.
        assertEquals("宁波市,成都市", names(queryByLevelWhereOr("2", "宁", "chengdu")));
        assertEquals("北京市,广州市,深圳市,杭州市,成都市", names(queryByIshot("1")));
        // Reuses code 330200, which 宁波市 already holds, so the check below expects the new row to
        // have replaced it.
        insertCityCode(new CityCodeBean(null, "330200", "330000", "甬城", "2", 9, "yong", "1"));
        assertEquals("甬城", names(queryByCode("330200")));
    }
}
