/*
 * Tests how DeviceIdUtils settles the device UUID between two stores: UuidStorage, which holds an
 * encrypted UUID and a check string, and the file at PathConfig.SDCARD_UUID_FILE, whose first line
 * holds the encrypted UUID. Each test starts from resetApp. When both stores are empty, ensureUuid
 * makes a new UUID and writes it to both. When both hold one, the app store wins and is copied to
 * the file. When only the file holds one, its UUID and check string are copied into the app store.
 * The plain UUID ends up in the user session.
 */
package com.selrilix.wifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrilix.crypto.CryptoUtils;
import com.selrilix.wifi.TestSupport;
import com.selrilix.wifi.common.utils.FileUtils;
import com.selrilix.wifi.config.PathConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.session.storage.UuidStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    private static List<String> sdcardLines() {
        return FileUtils.readLines(new File(PathConfig.SDCARD_UUID_FILE));
    }

    @Test
    public void newUuidIsEncryptedIntoBothStores() {
        DeviceIdUtils.ensureUuid();
        String uuid = SessionManager.getUserSession().getUuid();
        // A new UUID is 32 lower-case hex characters; the first argument prints the value if the
        // match fails.
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        String stored = new UuidStorage().getUuid();
        assertEquals(uuid, CryptoUtils.decrypt(stored));
        assertEquals(stored, sdcardLines().get(0));
        // getDeviceId returns the same plain UUID, even when given null.
        assertEquals(uuid, DeviceIdUtils.getDeviceId(null));
    }

    @Test
    public void appStorageWinsAndIsCopiedToSdcard() {
        new UuidStorage().saveUuid(CryptoUtils.encrypt("app-uuid"));
        // The two stores hold different values here, so the result shows which one ensureUuid
        // prefers.
        DeviceIdUtils.writeUuidFiles(CryptoUtils.encrypt("sdcard-uuid"), "check");
        DeviceIdUtils.ensureUuid();
        assertEquals("app-uuid", SessionManager.getUserSession().getUuid());
        assertEquals(CryptoUtils.encrypt("app-uuid"), sdcardLines().get(0));
    }

    @Test
    public void sdcardUuidIsCopiedIntoAppStorage() {
        DeviceIdUtils.writeUuidFiles(CryptoUtils.encrypt("sdcard-uuid"), "check");
        DeviceIdUtils.ensureUuid();
        assertEquals("sdcard-uuid", SessionManager.getUserSession().getUuid());
        // The check string is copied along with the UUID.
        assertEquals(Arrays.asList(CryptoUtils.encrypt("sdcard-uuid"), "check"),
                Arrays.asList(new UuidStorage().getUuid(), new UuidStorage().getCheckStr()));
    }
}
