/*
 * Plain JUnit checks, with no Android runtime, on three library pieces. First, ShareParamImage
 * keeps its image URL through Java serialization. Second, PreDefined's built-in defaults reach a
 * subclass that implements only the abstract getters, and one of them is re-read from the shared
 * TimeoutDefaults on every call. Third, DownloadThreadPool names its threads, and when full it
 * discards the oldest waiting task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.gsc_data.interfaces.PreDefined;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** ShareParamImage, PreDefined through a caller's subclass, DownloadThreadPool. */
public class CommonDataTest {

    @Test
    public void shareParamImageGivesTheNetImageUrl() throws Exception {
        // The image URL stays null until a ShareImage is set.
        ShareParamImage param = new ShareParamImage("game", 7, 1, "title", "content");
        assertNull(param.getImageUrl());
        param.setImage(new ShareImage("https://img.test/a.png"));

        // The URL must survive a writeObject and readObject round trip, not just a setter.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(param);
        ShareParamImage copy = (ShareParamImage) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("https://img.test/a.png", copy.getImageUrl());
    }

    /** A caller's defaults: only the abstract parts, plus its own channel file. */
    static class GameDefaults extends PreDefined {
        public String getCDNUrl() { return "cdn"; }
        public String getCurBuvid() { return "buvid"; }
        public String[] getDefaultFreeHttpList() { return new String[0]; }
        public String[] getDefaultFreeHttpsList() { return new String[0]; }
        public String[] getDefaultHttpList() { return new String[0]; }
        public String[] getDefaultHttpsList() { return new String[0]; }
        public int getEnv() { return 0; }
        public long getIntervalTime() { return 0; }
        public long getMinimumIntervalTime() { return 0; }
        public String getOldBuvid() { return ""; }
        public String getSdkVersion() { return "1"; }
        public Class<?> getServiceClass() { return Object.class; }
        public Map<String, Object> getStaticData() { return Collections.emptyMap(); }
    }

    @Test
    public void preDefinedDefaultsReachTheSubclass() {
        PreDefined defaults = new GameDefaults();
        // Only the abstract getters are overridden, so these values come from PreDefined's own
        // defaults.
        assertEquals(10000, defaults.getDefaultCommoConnTimeout());
        assertEquals(3000, defaults.getDefaultSniffConnTimeout());
        assertEquals(60000, defaults.getKeepAliveTime());
        assertEquals("distributor.txt", defaults.getChannelFileName());
        assertEquals("1", defaults.getDefaultChannelId());
        assertEquals(5, defaults.getCoreThreadPoolSize());

        // The defaults are read on every call.
        long before = TimeoutDefaults.sniffReadTimeout;
        // sniffReadTimeout is static and shared, so the finally block restores it for other tests.
        TimeoutDefaults.sniffReadTimeout = 1234;
        try {
            assertEquals(1234, defaults.getDefaultSniffReadTimeout());
        } finally {
            TimeoutDefaults.sniffReadTimeout = before;
        }
    }

    @Test
    public void downloadPoolRunsTasksOnNamedThreads() throws Exception {
        DownloadThreadPool pool = DownloadThreadPool.createDefault();
        List<String> names = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        pool.execute(() -> {
            names.add(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The first worker thread carries the suffix #1.
        assertEquals("editor-download-#1", names.get(0));
        pool.shutdown();
    }

    @Test
    public void fullPoolDropsTheOldestWaitingTask() throws Exception {
        // The first task blocks the only worker until release is counted down. Tasks 0 to 200, 201
        // in all, therefore pile up waiting.
        DownloadThreadPool pool = DownloadThreadPool.create(1, 1, 1000);
        CountDownLatch release = new CountDownLatch(1);
        pool.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        List<Integer> ran = new CopyOnWriteArrayList<>();
        // The assertions below need a queue that holds 200 tasks and drops the oldest waiting one
        // when full. Id 200 arrives while 0 to 199 are queued and evicts 0. After release, 1 to
        // 200 run in order, giving 200 entries that end with 200.
        for (int i = 0; i <= 200; i++) {
            final int id = i;
            pool.execute(() -> ran.add(id));
        }
        release.countDown();
        // shutdown still lets the queued tasks run, and awaitTermination waits up to 5 seconds for
        // them.
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(200, ran.size());
        assertFalse(ran.contains(0));
        assertEquals(Integer.valueOf(200), ran.get(199));
    }
}
