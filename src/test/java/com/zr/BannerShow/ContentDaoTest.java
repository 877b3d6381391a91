/*
 * Checks that ContentDao stores a Content and reads it back with its fields intact, and that
 * deleteAll empties the table.
 */
package com.zr.BannerShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.model.Content;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDaoTest {

    @Test
    public void savedContentsReadBackWholeAndDeleteAllEmptiesTheTable() throws Exception {
        // No Backend rule runs in this class, so the singletons are cleared here to get a fresh
        // database.
        Backend.newDatabase();
        ContentDao dao = ContentDao.getInstance(RuntimeEnvironment.getApplication());
        Content c = new Content("7", "海报", "http://vod.example/a.jpg", "/sd/7_ab.jpg", 1234567890123L, 1, 15, "优惠");
        c.setMd5("ab");
        // 5000000000 exceeds the int maximum 2147483647, so reading it back unchanged shows the
        // size is stored as a long.
        c.setFileSize(5000000000L);
        c.setPlayOrder(3);
        dao.save(c);
        dao.save(new Content("8", "b", "u", "p", 1L, 0, 0, ""));

        List<Content> all = dao.findAll();
        assertEquals(2, all.size());
        // indexOf finds the saved row through Content's equals, whatever order findAll returns the
        // two rows in.
        Content r = all.get(all.indexOf(c));
        assertEquals(c.toString(), r.toString());
        // The play order is asserted on its own, besides the toString comparison.
        assertEquals(3, r.getPlayOrder());

        dao.deleteAll();
        assertTrue(dao.findAll().isEmpty());
    }
}
