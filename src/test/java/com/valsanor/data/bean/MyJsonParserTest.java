/*
 * Checks how MyJsonParser turns server JSON into an ApiResult. Passing true as the second argument
 * makes a "rows" array become a list of the given class. With the one-argument constructor, a
 * "rows" object becomes a single instance. Text that is not JSON gives null, and a reply without
 * rows keeps its paging fields and message.
 */
package com.valsanor.data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyJsonParserTest {

    @Test
    public void listRowsBecomeObjectsOfTheClass() {
        ApiResult r = (ApiResult) new MyJsonParser(MyAd.class, true).parseData("{\"page\":2,\"pageSize\":1,\"pageTotal\":3,"
                + "\"message\":\"查询成功\",\"rows\":[{\"name\":\"儿童拼音\",\"path\":\"https://apps.example/pinyin\",\"id\":2}]}");
        assertEquals(2, r.getPage());
        assertEquals(3, r.getPageTotal());
        assertEquals("查询成功", r.getMessage());
        List<MyAd> rows = (List<MyAd>) r.getRows();
        assertEquals(1, rows.size());
        assertEquals("儿童拼音", rows.get(0).getName());
        assertEquals("https://apps.example/pinyin", rows.get(0).getPath());
    }

    @Test
    public void objectRowsBecomeOneObject() {
        ApiResult r = (ApiResult) new MyJsonParser(Control.class).parseData(
                "{\"page\":1,\"rows\":{\"describes\":\"欢迎提出宝贵意见\"}}");
        // getRows returns one Control here rather than a list, so callers cast it to the class.
        assertEquals("欢迎提出宝贵意见", ((Control) r.getRows()).getDescribes());
    }

    @Test
    public void badJsonGivesNull() {
        // An HTML error page gives null rather than throwing, so callers have to check the result
        // for null.
        assertNull(new MyJsonParser(MyAd.class, true).parseData("<html>502 Bad Gateway</html>"));
    }

    @Test
    public void missingRowsKeepTheMessage() {
        ApiResult r = (ApiResult) new MyJsonParser(Control.class).parseData(
                "{\"page\":1,\"pageSize\":0,\"pageTotal\":0,\"message\":\"提交成功，感谢您的反馈\"}");
        assertEquals("提交成功，感谢您的反馈", r.getMessage());
        // The message still comes through when "rows" is absent, and getRows is then null.
        assertNull(r.getRows());
    }
}
