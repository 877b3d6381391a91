/*
 * Runs MainActivity under Robolectric against the Backend rule's local server, with area A01 saved
 * and three small files written before each test. The tests cover the start checks (no network, no
 * saved area), the version check and apk download, the content sync that downloads files, stores
 * rows and removes dropped ones, and the playback loop. Server answers arrive on other threads, so
 * tests poll through Backend.waitFor, which also runs the paused main looper. Database reads wait
 * until the download thread has ended.
 */
package com.zr.BannerShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.VideoView;

import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.model.Area;
import com.zr.BannerShow.model.Content;
import com.zr.BannerShow.ui.ImageFragement;
import com.zr.BannerShow.ui.LoadingFragement;
import com.zr.BannerShow.ui.MainActivity;
import com.zr.BannerShow.ui.VideoFragement;
import com.zr.BannerShow.util.FileUtil;
import com.zr.BannerShow.util.PrefUtil;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // md5 of the bytes {1, 2}
    private static final String MD5_A = "0cb988d042a7f28dd5fe2b55b3f5ac7a";

    /**
     * Before each test the rule writes the default index, starts the server on port 80 and resets
     * the database singletons; after each test it stops the server.
     */
    @Rule
    public final Backend backend = new Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Without a saved area MainActivity only toasts, as noSavedAreaOnlyToasts shows, so most
        // tests need A01 saved.
        PrefUtil.setArea(context, new Area("一号店", "A01"));
        // The sizes 2, 3 and 4 bytes let each downloaded file be recognised by its length.
        backend.write("a.jpg", new byte[] {1, 2});
        backend.write("b.mp4", new byte[] {3, 4, 5});
        backend.write("c.png", new byte[] {6, 7, 8, 9});
    }

    /** Server order: a 2-byte image showing 10 s, a 3-byte video, a 4-byte image showing 2 s. */
    private void threeContents() throws Exception {
        // Content 1 has duration 0 and the playback test sees it shown for 10 s; content 3 lasts 2
        // s, and content 2 has no showText.
        backend.index(Backend.AREAS, "{\"A01\":[{\"id\":\"1\",\"name\":\"海报\",\"file\":\"a.jpg\",\"resType\":0,\"duration\":0,\"showText\":\"新春优惠\"},"
                + "{\"id\":\"2\",\"name\":\"短片\",\"file\":\"b.mp4\",\"resType\":1,\"duration\":0},"
                + "{\"id\":\"3\",\"name\":\"新品\",\"file\":\"c.png\",\"resType\":0,\"duration\":2,\"showText\":\"新品上市\"}]}", null);
    }

    private ActivityController<MainActivity> launch() {
        // setup() runs create, start, resume and makes the activity visible, so the start checks
        // and the first request have run when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Fragment shown(MainActivity activity) {
        // Null when MainActivity has placed no fragment, as after a failed start check.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flHolder);
    }

    private static String text(MainActivity activity, int id) {
        // Fails with a NullPointerException if no fragment is shown.
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    private List<Content> rows() {
        return ContentDao.getInstance(context).findAll();
    }

    /** Waits until playback runs and the download thread has ended (the database is not shared with it). */
    private static void waitForPlayAndDownloads(MainActivity activity) throws Exception {
        // The download thread is found by its class's simple name among all live threads, and both
        // conditions must hold on the same poll.
        Backend.waitFor(() -> shown(activity) instanceof ImageFragement && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("DownFileThread")));
    }

    /** Runs a first start until every content is downloaded and stored. */
    private void synced() throws Exception {
        ActivityController<MainActivity> first = launch();
        waitForPlayAndDownloads(first.get());
        // The first activity is destroyed before the test launches another one.
        first.pause().stop().destroy();
    }

    @Test
    public void noNetworkOnlyToasts() throws Exception {
        // A null active network makes the network check fail, so the activity toasts and places no
        // fragment.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(shown(launch().get()));
        assertEquals("请先接入网络后,重新播放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSavedAreaOnlyToasts() throws Exception {
        // Clearing the areaInfo preferences removes the area that setUp saved.
        context.getSharedPreferences("areaInfo", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(shown(launch().get()));
        assertEquals("数据不正常，没有地址被选中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsTheLoadingScreenAndSendsTheAppsVersionCode() throws Exception {
        // A01 has no contents, so after the version check the loading text turns into the empty
        // notice.
        backend.index(Backend.AREAS, "{}", "{\"versionCode\":1,\"versionName\":\"1.0\",\"file\":\"a.jpg\"}");
        MainActivity activity = launch().get();
        assertTrue(shown(activity) instanceof LoadingFragement);
        assertEquals("加载中，请稍等...", text(activity, R.id.tvLoading));
        // version 1 is not newer than the app's versionCode, so no update starts
        Backend.waitFor(() -> "没有可播放的内容".equals(text(activity, R.id.tvLoading)));
        // No dialog at all shows that no apk download began.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsDownloadedAndAMismatchedSignatureDeletesItThenSyncGoesOn() throws Exception {
        // The apk is 4096 zero bytes rather than a real package; per the test's name, the
        // signature mismatch gets it deleted.
        backend.write("new.apk", new byte[4096]);
        backend.index(Backend.AREAS, "{}", "{\"versionCode\":2,\"versionName\":\"2.0\",\"file\":\"new.apk\"}");
        MainActivity activity = launch().get();
        // Waits for the progress dialog to have appeared and then been dismissed, which marks the
        // end of the download.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        Backend.waitFor(() -> shown(activity) instanceof LoadingFragement && "没有可播放的内容".equals(text(activity, R.id.tvLoading)));
        // The final message reads 100%, so the whole file arrived before it was removed.
        assertEquals("当前下载进度:100%", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The apk is saved under its version name, here 2.0.apk, in the apk download folder.
        assertFalse(FileUtil.getDownloadNewApkFile("2.0.apk").exists());
    }

    @Test
    public void failedVersionCheckOrApkDownloadGoesOnToTheSync() throws Exception {
        // getAsInt on "x" throws in the server, which then answers 500; the app must still go on
        // to the sync.
        backend.index(Backend.AREAS, "{}", "{\"versionCode\":\"x\"}");
        MainActivity first = launch().get();
        Backend.waitFor(() -> "没有可播放的内容".equals(text(first, R.id.tvLoading)));

        // missing.apk is not in the data folder, so the apk request gets a 404.
        backend.index(Backend.AREAS, "{}", "{\"versionCode\":2,\"versionName\":\"2.0\",\"file\":\"missing.apk\"}");
        MainActivity second = launch().get();
        Backend.waitFor(() -> "没有可播放的内容".equals(text(second, R.id.tvLoading)));
        // The dialog opened for the failed download has been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void syncDownloadsEachFileStoresItsRowInServerOrderAndPlaysAfterTheFirst() throws Exception {
        threeContents();
        waitForPlayAndDownloads(launch().get());
        assertEquals(3, rows().size());
        for (Content c : rows()) {
            // The server lists ids 1, 2 and 3 in that order, so play order is the id minus one: id
            // 3 gets 2.
            int order = Integer.parseInt(c.getId()) - 1;
            assertEquals(order, c.getPlayOrder());
            File file = new File(c.getLocalResPath());
            // Each file is named id_md5.extension in the download folder, e.g. content 2 becomes
            // 2_ plus its md5 plus .mp4.
            assertEquals(new File(FileUtil.getDownloadPath(), c.getId() + "_" + c.getMd5() + "." + new String[] {"jpg", "mp4", "png"}[order]), file);
            // The stored size matches the file on disk: 2, 3 and 4 bytes.
            assertEquals(c.getFileSize().longValue(), file.length());
        }
        // A Content with only id "1" set finds row 1 through Content's equals.
        assertEquals(MD5_A, rows().get(rows().indexOf(new Content("1", "", "", 0L, 0, 0))).getMd5());
    }

    @Test
    public void secondStartDownloadsNothingADroppedContentIsCleanedUpAndARemovedFileIsFetchedAgain() throws Exception {
        threeContents();
        synced();
        for (Content c : rows()) {
            // Backdating every file lets the next start show that nothing was rewritten, since a
            // new download would reset the time.
            new File(c.getLocalResPath()).setLastModified(1000000L);
        }
        waitForPlayAndDownloads(launch().get());
        List<Content> kept = rows();
        assertEquals(3, kept.size());
        for (Content c : kept) {
            assertEquals(1000000L, new File(c.getLocalResPath()).lastModified());
        }

        // The new list keeps only content 1, so contents 2 and 3 must leave both disk and
        // database.
        backend.index(Backend.AREAS, "{\"A01\":[{\"id\":\"1\",\"name\":\"海报\",\"file\":\"a.jpg\",\"resType\":0,\"duration\":0}]}", null);
        // The path is read before the next start, because that start deletes the row.
        String dropped = kept.get(kept.indexOf(new Content("3", "", "", 0L, 0, 0))).getLocalResPath();
        waitForPlayAndDownloads(launch().get());
        assertFalse(new File(dropped).exists());
        assertEquals(1, rows().size());
        assertEquals("1", rows().get(0).getId());

        File removed = new File(rows().get(0).getLocalResPath());
        // The row stays while its file is gone, which checks that a missing local file is fetched
        // again.
        assertTrue(removed.delete());
        waitForPlayAndDownloads(launch().get());
        // The file is back with its 2 bytes, and there is still one row.
        assertEquals(2, removed.length());
        assertEquals(1, rows().size());
    }

    @Test
    public void aFailedDownloadIsNeitherStoredNorPlayed() throws Exception {
        // the server has no file at the address "d#.jpg" names (it asks for /d)
        backend.write("d#.jpg", new byte[] {5});
        String broken = "{\"id\":\"2\",\"name\":\"失效\",\"file\":\"d#.jpg\",\"resType\":0,\"duration\":0}";
        backend.index(Backend.AREAS, "{\"A01\":[{\"id\":\"1\",\"name\":\"海报\",\"file\":\"a.jpg\",\"resType\":0,\"duration\":0}," + broken + "]}", null);
        MainActivity activity = launch().get();
        waitForPlayAndDownloads(activity);
        // Only content 1 plays; the failed one is skipped.
        assertEquals("1", ((ImageFragement) shown(activity)).getContent().getId());
        assertEquals(1, rows().size());
        // One file in the download folder means the failed download left nothing behind there.
        assertEquals(1, new File(FileUtil.getDownloadPath()).list().length);

        // With only the broken content listed, nothing gets stored and the empty notice appears.
        backend.index(Backend.AREAS, "{\"A01\":[" + broken + "]}", null);
        MainActivity failed = launch().get();
        Backend.waitFor(() -> "没有可播放的内容".equals(text(failed, R.id.tvLoading)));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void playbackLoopsImagesForTheirDurationAndVideosUntilTheyComplete() throws Exception {
        threeContents();
        synced();
        // This second start finds every file already downloaded by synced().
        MainActivity activity = launch().get();
        waitForPlayAndDownloads(activity);
        assertEquals("新春优惠", text(activity, R.id.bannerText));

        // After 9 of the 10 seconds image 1 still shows; one more second switches to the video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("1", ((ImageFragement) shown(activity)).getContent().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VideoFragement video = (VideoFragement) shown(activity);
        assertEquals("2", video.getContent().getId());

        VideoView view = video.getView().findViewById(R.id.vvContent);
        // Robolectric plays no media, so the test fires the video's completion listener directly.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Completion moves on to content 3, whose banner text appears.
        assertEquals("新品上市", text(activity, R.id.bannerText));

        // Content 3's 2 s end the list, and playback wraps back to content 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", ((ImageFragement) shown(activity)).getContent().getId());
    }

    @Test
    public void anImageWithoutContentStillEndsAfterTheDefaultTime() throws Exception {
        // With no saved area the activity places no fragment, so the test's own ImageFragement is
        // the only one shown.
        context.getSharedPreferences("areaInfo", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity activity = launch().get();
        int[] finished = {0};
        // No content is set, so the fragment must fall back to the default time.
        ImageFragement image = new ImageFragement();
        image.setCallBack(() -> finished[0]++);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flHolder, image).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // In 10 s the end callback fires exactly once.
        assertEquals(1, finished[0]);
    }

    @Test
    public void failedContentRequestShowsTheErrorToast() throws Exception {
        // Stopping the server early makes the content request fail to connect.
        backend.after();
        launch();
        Backend.waitFor(() -> "获取网络数据错误，请检查网络是否连接，或数据接口".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyContentListShowsTheEmptyNotice() throws Exception {
        // The default index has no contents for any area, so A01's list is empty.
        MainActivity activity = launch().get();
        Backend.waitFor(() -> "没有可播放的内容".equals(text(activity, R.id.tvLoading)));
    }
}
