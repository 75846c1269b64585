package com.pelvemex.forum.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.service.UpLoadService;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;
import com.qiniu.android.storage.UploadManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class QiniuUploadHelperTest extends TestSupport {
    /**
     * A copy-on-write list, because the callback can add to it from another thread while the test
     * reads it.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Records "success", or the error message as given, so comparing the whole list with
     * ["success"] proves there was one success and no error.
     */
    private final QiniuUploadHelper.UploadCallback callback = new QiniuUploadHelper.UploadCallback() {
        public void onSuccess() { results.add("success"); }
        public void onError(String message) { results.add(message); }
    };
    private final JsUploadOptions options = new JsUploadOptions();
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    /**
     * Writes a blank RGB image of the given size. The format is the last three characters of the
     * name, so "a.png" gives "png" and "b.jpg" gives "jpg", and every name needs a three-letter
     * extension that ImageIO can write.
     */
    private String image(String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
        return file.getPath();
    }

    /**
     * Space 0 is the public space and 1 the private one. The callback name and tag must come back
     * unchanged on the event. Only events.get(0) is returned, so a second upload in one test needs
     * events cleared first.
     */
    private JsUploadEvent upload(int space, String... paths) {
        QiniuUploadHelper.requestUploadToken(space, options, Arrays.asList(paths), "cb", "tag", callback);
        await(() -> !events.isEmpty());
        JsUploadEvent event = (JsUploadEvent) events.get(0);
        assertEquals("cb", event.getCallbackName());
        assertEquals("tag", event.getTag());
        return event;
    }

    @Test
    public void publicUploadAnswersThePageWithUrls() throws Exception {
        // Even with compression asked for, the sizes reported below must still be the originals,
        // 40x30 and 20x10.
        options.setCompressOption(90);
        JsUploadEvent event = upload(0, image("a.png", 40, 30), image("b.jpg", 20, 10));
        assertEquals(1, event.getStatus());
        List<JSONObject> files = JSON.parseArray(event.getData(), JSONObject.class);
        assertEquals(2, files.size());
        for (JSONObject file : files) {
            String key = file.getString("key");
            // The key is today's date, then "_0_", then digits, then the source extension, for
            // example yyyyMMdd_0_123.png.
            assertTrue(key, key.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_0_\\d+\\.(png|jpg)"));
            // The url is the domain that the test server puts in the token, followed by the key.
            assertEquals("http://localhost:8642/media/" + key, file.getString("url"));
            assertEquals(key.endsWith("png") ? "40x30" : "20x10", file.getString("width") + "x" + file.getString("height"));
            assertTrue(new File(UploadManager.bucketDir("forum-public"), key).isFile());
        }
        assertEquals(Arrays.asList("success"), results);
        Set<String> keys = new HashSet<>();
        // Fifty keys built back to back must all differ, or uploads started in the same moment
        // would overwrite each other.
        for (int i = 0; i < 50; i++) keys.add(QiniuUploadHelper.buildFileKey());
        assertEquals(50, keys.size());
    }

    @Test
    public void videoOfUploadType1GetsAThumbnail() throws Exception {
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Upload type 1 asks for a thumbnail, which is the file's url plus Qiniu's vframe query
        // for a JPEG of the frame at 0.1 seconds.
        options.setUploadType(1);
        JSONObject file = JSON.parseArray(upload(0, video.getPath()).getData()).getJSONObject(0);
        assertEquals(0, file.getIntValue("width"));
        assertEquals(file.getString("url") + "?vframe/jpg/offset/0.1", file.getString("thumbnailUrl"));
    }

    @Test
    public void privateUploadAnswersWithSignedUrlsOrTheError() throws Exception {
        String path = image("c.png", 8, 8);
        // For the private space the data holds bare url strings rather than file objects.
        String url = JSON.parseArray(upload(1, path).getData()).getString(0);
        assertTrue(url, url.matches("http://localhost:8642/media/\\w+\\.png\\?e=\\d+&token=[\\w=-]+"));

        events.clear();
        results.clear();
        // Without the server's "secret" the private-url request fails. It is put back right after
        // this upload.
        Object secret = server.data.remove("secret");
        JsUploadEvent event = upload(1, path);
        server.data.put("secret", secret);
        assertEquals(0, event.getStatus());
        // The same fixed message reaches the page, with status 0, and the callback.
        assertEquals("请求私人空间获取Urls报错", event.getData());
        assertEquals(Arrays.asList("请求私人空间获取Urls报错"), results);
    }

    @Test
    public void missingFileOrTokenFailureReachesThePageAndCallback() throws Exception {
        JsUploadEvent event = upload(0, dir + "/none.mp4");
        assertEquals("0 上传七牛失败！", event.getStatus() + " " + event.getData());
        assertEquals(Arrays.asList("上传七牛失败！"), results);

        events.clear();
        // With the server down the token request fails. The null callback shows the page is still
        // answered when no callback is given.
        serverDown(() -> {
            QiniuUploadHelper.requestUploadToken(0, options, Arrays.asList(dir + "/clip.mp4"), "cb", "tag", null);
            await(() -> !events.isEmpty());
        });
        event = (JsUploadEvent) events.get(0);
        assertEquals(0, event.getStatus());
        // The failure text is the connection error's message, which names the host.
        assertTrue(event.getData(), event.getData().contains("localhost"));
    }

    @Test
    public void uploadServiceUploadsThePageFileAndStops() throws Exception {
        // A null intent starts no service.
        QiniuUploadHelper.startUploadService(RuntimeEnvironment.getApplication(), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // These are the extras a page request carries: callback name, tag, file path and options.
        Intent page = new Intent().putExtra("JSCALLBACKNAME", "cb").putExtra("WEBVIEW_TAG", "tag")
                .putExtra("VIDEOPATH", image("e.png", 6, 6)).putExtra("JsUploadOptions", options);
        QiniuUploadHelper.startUploadService(RuntimeEnvironment.getApplication(), page);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(started.getComponent().getClassName().endsWith("UpLoadService"));
        assertTrue(started.getBooleanExtra("ISFROMJS", false));
        assertEquals(17, started.getIntExtra("type", 0));

        // The service runs under Robolectric. The test waits until it stops itself, then expects a
        // successful answer to the page.
        UpLoadService service = Robolectric.buildService(UpLoadService.class, started).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, ((JsUploadEvent) events.get(0)).getStatus());
    }
}
