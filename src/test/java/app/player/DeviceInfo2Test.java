package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServiceServer;

/** The device info Spark gathers at start (DeviceInfo2), as far as its hidden look-up names let it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DeviceInfo2Test {
    ServiceServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFillsLocaleAndPackageThenStopsAtTheHiddenAndroidIdName() {
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        assertEquals("en", DeviceInfo2.language);
        assertEquals("US", DeviceInfo2.country);
        assertEquals(spark.getPackageName(), DeviceInfo2.packageName);
        // the device id is read under the setting name "", which holds none, so it asks the service named "": the
        // constructor ends there (Spark catches it), so the user agent and the screen size the other files read stay unset
        assertNull(DeviceInfo2.userAgent);
        assertEquals(0, DeviceInfo2.screenWidth);
    }
}
