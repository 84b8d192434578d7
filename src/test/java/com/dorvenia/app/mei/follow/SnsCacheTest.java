package com.dorvenia.app.mei.follow;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import com.dorvenia.app.mei.entity.SnsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnsCacheTest {

    private int redraws;

    private static SnsBean post(String id, String customerId) {
        SnsBean bean = new SnsBean();
        bean.id = id;
        bean.customerId = customerId;
        bean.isFocus = "0";
        bean.isPraise = "0";
        bean.praiseNum = "0";
        return bean;
    }

    private List<SnsBean> register(String key, SnsBean... posts) {
        List<SnsBean> list = new ArrayList<SnsBean>(java.util.Arrays.asList(posts));
        ArrayAdapter<SnsBean> adapter = new ArrayAdapter<SnsBean>(RuntimeEnvironment.getApplication(), 0, list) {
            @Override
            public void notifyDataSetChanged() {
                redraws++;
            }
        };
        SnsCache.getInstance().register(key, list, adapter);
        return list;
    }

    @After
    public void clear() {
        SnsCache.getInstance().clear();
    }

    @Test
    public void followPraiseAndDeletionSpreadToEveryRegisteredList() {
        List<SnsBean> home = register("homeSns", post("p1", "c1"), post("p2", "c2"));
        List<SnsBean> mine = register("mySns", post("p1", "c1"));

        SnsCache.getInstance().updateFocus("c1", "1");
        assertEquals("1", home.get(0).isFocus);
        assertEquals("1", mine.get(0).isFocus);
        assertEquals("0", home.get(1).isFocus);
        assertEquals(2, redraws);

        SnsBean praised = post("p1", "c1");
        praised.isPraise = "1";
        praised.praiseNum = "8";
        SnsCache.getInstance().updateSns(praised);
        assertEquals("8", home.get(0).praiseNum);
        assertEquals("1", mine.get(0).isPraise);

        SnsCache.getInstance().unregister("mySns");
        SnsCache.getInstance().removeSnsById("p1");
        assertEquals(1, home.size());
        assertEquals(1, mine.size());
    }
}
