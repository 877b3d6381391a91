/*
 * Drives SettingActivity under Robolectric against the Backend rule's server. It checks the area
 * grid and the saving of the chosen area, and the three panels that the side buttons switch
 * between. It also covers the download status list and the play and exit buttons. The area list
 * arrives asynchronously, so launch() polls until the grid has rows. A row's highlight is checked
 * through its radio state and its background and text colors.
 */
package com.zr.BannerShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.model.Area;
import com.zr.BannerShow.model.Content;
import com.zr.BannerShow.ui.MainActivity;
import com.zr.BannerShow.ui.SettingActivity;
import com.zr.BannerShow.util.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The selected row has a white background with red text, and every other row the reverse.
     */
    private static final int RED = 0xFFC62828;
    private static final int WHITE = 0xFFFFFFFF;

    @Rule
    public final Backend backend = new Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    private SettingActivity launch() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup grid = activity.findViewById(R.id.glAreaContainer);
        // The grid fills only once the area answer is handled on the main looper, so launch polls
        // until the grid has rows.
        Backend.waitFor(() -> grid.getChildCount() > 0);
        return activity;
    }

    private static View row(SettingActivity activity, int i) {
        // Row i shows the server's area i, e.g. row 1 is 二号店.
        return ((ViewGroup) activity.findViewById(R.id.glAreaContainer)).getChildAt(i);
    }

    private static RadioButton radio(SettingActivity activity, int i) {
        return row(activity, i).findViewById(R.id.rbItem);
    }

    private static void assertHighlighted(SettingActivity activity, int i, boolean selected) {
        assertEquals(selected, radio(activity, i).isChecked());
        // The row's background must be a ColorDrawable for this cast to succeed.
        assertEquals(selected ? WHITE : RED, ((ColorDrawable) row(activity, i).getBackground()).getColor());
        assertEquals(selected ? RED : WHITE, ((TextView) row(activity, i).findViewById(R.id.tvArea)).getCurrentTextColor());
    }

    private static void assertPanel(SettingActivity activity, int shown) {
        // Exactly one of the three panels is visible and the other two are gone.
        for (int id : new int[] {R.id.llSelectArea, R.id.llCopyRightZone, R.id.llDownArea}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private void noNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void areaListFillsTheGridAndTheFirstAreaIsSavedWhenNoneIs() throws Exception {
        SettingActivity activity = launch();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.glAreaContainer)).getChildCount());
        assertEquals("二号店", ((TextView) row(activity, 1).findViewById(R.id.tvArea)).getText().toString());
        // With no saved area, the first row is checked and saved.
        assertHighlighted(activity, 0, true);
        assertHighlighted(activity, 1, false);
        assertEquals("一号店", PrefUtil.getArea(activity).getAreaName());
        assertEquals("A01", PrefUtil.getArea(activity).getAreaCode());
        // Saving the first area by default does not open the player; an area saved before launch
        // does, as the next test shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedAreaIsTheCheckedRowAndOpeningGoesStraightToThePlayer() throws Exception {
        // Saved before launch, so the activity starts with A02 selected.
        PrefUtil.setArea(context, new Area("二号店", "A02"));
        SettingActivity activity = launch();
        assertHighlighted(activity, 0, false);
        assertHighlighted(activity, 1, true);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The player is started, but this screen stays open behind it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failingAreaRequestShowsTheErrorToast() throws Exception {
        // An index.json that is not JSON makes the server answer 500, so the area request fails.
        backend.write("index.json", "not json".getBytes());
        Robolectric.buildActivity(SettingActivity.class).setup();
        Backend.waitFor(() -> "获取网络数据错误，请检查网络是否连接，或数据接口".equals(ShadowToast.getTextOfLatestToast()));

        // with no server at all, both the area list and the download status toast
        backend.after();
        // An area is saved so that the download-status button sends its request instead of showing
        // the no-area toast.
        PrefUtil.setArea(context, new Area("一号店", "A01"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btnDownloadStatus).performClick();
        // Three toasts in all: the first activity's, then this activity's area-list failure and
        // download-status failure.
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 3);
    }

    @Test
    public void checkingARowSavesItsAreaAndHighlightsOnlyIt() throws Exception {
        SettingActivity activity = launch();
        // performClick both checks the radio button and runs its listener.
        radio(activity, 1).performClick();
        // Area equality compares only codes, so the saved area matches A02.
        assertEquals(new Area("二号店", "A02"), PrefUtil.getArea(activity));
        assertHighlighted(activity, 0, false);
        assertHighlighted(activity, 1, true);
    }

    @Test
    public void selectAreaShowsTheAreaPanelOrTheNetworkToast() throws Exception {
        backend.write("a.jpg", new byte[] {1});
        backend.index(Backend.AREAS, "{\"A01\":[{\"id\":\"1\",\"name\":\"海报\",\"file\":\"a.jpg\",\"resType\":0}]}", null);
        SettingActivity activity = launch();
        activity.findViewById(R.id.btnDownloadStatus).performClick();
        // the status answer must arrive before the server stops, or its failure reaches the next test
        ViewGroup list = activity.findViewById(R.id.llDownArea);
        // Two children means the status rows arrived: one child ahead of the rows plus one row per
        // content.
        Backend.waitFor(() -> list.getChildCount() == 2);
        activity.findViewById(R.id.llarea).performClick();
        // With the network up, the area button shows the area panel.
        assertPanel(activity, R.id.llSelectArea);

        activity.findViewById(R.id.llcopyright).performClick();
        noNetwork();
        activity.findViewById(R.id.llarea).performClick();
        assertPanel(activity, R.id.llCopyRightZone);
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyrightShowsItsPanelWithTheServersPageOrTheNetworkToast() throws Exception {
        SettingActivity activity = launch();
        activity.findViewById(R.id.llcopyright).performClick();
        assertPanel(activity, R.id.llCopyRightZone);
        WebView web = activity.findViewById(R.id.wvCopyRight);
        // The page comes from the app's server base address, not from the local port.
        assertEquals("http://vod.example/api/v1/copyright", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.llarea).performClick();
        noNetwork();
        activity.findViewById(R.id.llcopyright).performClick();
        assertPanel(activity, R.id.llSelectArea);
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadStatusMarksTheSavedAreasContentsDoneOrNot() throws Exception {
        backend.write("a.jpg", new byte[] {1, 2});
        backend.write("b.mp4", new byte[] {3});
        backend.index(Backend.AREAS, "{\"A01\":[{\"id\":\"1\",\"name\":\"海报\",\"file\":\"a.jpg\",\"resType\":0},"
                + "{\"id\":\"2\",\"name\":\"短片\",\"file\":\"b.mp4\",\"resType\":1}]}", null);
        // Only content 2 has a database row, so it alone should be marked done.
        ContentDao.getInstance(context).save(new Content("2", "短片", "u", 1L, 1, 0));
        SettingActivity activity = launch();
        activity.findViewById(R.id.btnDownloadStatus).performClick();
        // The panel switches at once; its rows come later with the server's answer.
        assertPanel(activity, R.id.llDownArea);
        ViewGroup list = activity.findViewById(R.id.llDownArea);
        // Child 0 comes before the rows, and children 1 and 2 follow the server order 海报, 短片.
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("海报", ((TextView) list.getChildAt(1).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("未完成", ((TextView) list.getChildAt(1).findViewById(R.id.tvDownStatus)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(2).findViewById(R.id.tvDownStatus)).getText().toString());
    }

    @Test
    public void withNoAreaDownloadStatusAndStartPlayOnlyToast() throws Exception {
        // An empty area list leaves no area saved; launch() is not used because the grid would
        // never get rows.
        backend.index("[]", "{}", null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btnDownloadStatus).performClick();
        assertEquals("请先选择分店地址,再查看", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnStartPlay).performClick();
        assertEquals("请先选择分店地址,在进行播放", ShadowToast.getTextOfLatestToast());
        // Without an area, the play button opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startPlayOpensThePlayer() throws Exception {
        SettingActivity activity = launch();
        activity.findViewById(R.id.btnStartPlay).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // With the first area saved, the play button opens MainActivity.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void exitClosesTheScreen() throws Exception {
        SettingActivity activity = launch();
        activity.findViewById(R.id.btnExit).performClick();
        // The exit button finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
