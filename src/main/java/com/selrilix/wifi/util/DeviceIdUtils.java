/*
 * Supplies the device id as a plain UUID held in the user session, filling it on first use from
 * two saved copies of its encrypted form. One copy is kept in app storage through UuidStorage. The
 * other is a two-line file on external storage that holds the encrypted id and a check string.
 * ensureUuid uses the app copy first, then the external copy; failing both, it creates, encrypts
 * and writes a new id. It keeps the two copies in step and leaves a plain id in the session in
 * each case.
 */
package com.selrilix.wifi.util;

import android.content.Context;

import com.selrilix.crypto.CryptoUtils;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.common.utils.FileUtils;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.config.PathConfig;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.session.storage.UuidStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Utility for get the unique device information, such as uuid/hwid.
 *
 */
public class DeviceIdUtils {

    public static int SOURCE_APP = 0;

    public static int SOURCE_SDCARD = 1;

    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        // 自动生成UUID
        return loadSessionUuid();
    }

    /**
     * Loads lazily: an empty session uuid triggers ensureUuid, which sets the id in every branch,
     * and then the session is read again. The empty check calls equals on the stored value, so the
     * session must return a non-null string.
     */
    private static String loadSessionUuid() {
        String deviceId = SessionManager.getUserSession().getUuid();

        if (deviceId.equals("")) {
            ensureUuid();
            deviceId = SessionManager.getUserSession().getUuid();
        }

        return deviceId;
    }

    /**
     * 解密
     */
    public static String decryptUuid(String encryptedUuid) {
        return CryptoUtils.decrypt(encryptedUuid);
    }

    /**
     * 写入UUID和校验字符串至sdcard
     */
    public static void writeUuidFiles(String encryptedUuid, String uuidCheckStr) {
        // Line order matters here: ensureUuid reads element 0 as the encrypted id and element 1 as
        // the check string.
        List<String> uuidCheckList = new ArrayList<String>();
        uuidCheckList.add(encryptedUuid);
        uuidCheckList.add(uuidCheckStr);

        FileUtils.writeLines(uuidCheckList, PathConfig.SDCARD_UUID_FILE, false);
    }

    /**
     * 核实app内存与sdcard的uuid：优先使用app内存中的uuid，其次sdcard中的uuid，
     * 都无效时生成新的uuid。结果写入session。
     */
    public static boolean ensureUuid() {
        boolean isValid = false;

        String appDirUuid = "";
        String sdcardUuid = "";
        String appDirCheckStr = "";
        String sdcardCheckStr = "";

        String uuidCheckStr = "";
        String realUuid = "";
        String encryptedUuid = "";

        // 读取sdcard和内存信息
        List<String> uuidCheckList = null;
        appDirUuid = readAppDirUuid();
        appDirCheckStr = readAppDirCheck();
        uuidCheckList = readSdcardUuidList();

        // A missing or short file leaves these values empty, which sends control on to the next
        // case.
        if (uuidCheckList != null && uuidCheckList.size() > 0) {
            sdcardUuid = uuidCheckList.get(0);
        }

        if (uuidCheckList != null && uuidCheckList.size() > 1) {
            sdcardCheckStr = uuidCheckList.get(1);
        }

        // 验证数据
        Logger.debug("DeviceIDUtils", "appDirUuid = " + appDirUuid);
        Logger.debug("DeviceIDUtils", "sdcardUuid = " + sdcardUuid);
        Logger.debug("DeviceIDUtils", "appDirCheckStr = " + appDirCheckStr);
        Logger.debug("DeviceIDUtils", "sdcardCheckStr = " + sdcardCheckStr);

        // isCheckValid accepts any string, so each case depends only on whether its uuid is
        // non-empty. The app copy wins even when the external copy differs, and the external file
        // is then rewritten to match it.
        if (appDirUuid != null && !appDirUuid.equals("") && isCheckValid(appDirCheckStr)) {//case 1
            if (!appDirUuid.equals(sdcardUuid)){
                //以内存为准，保存至sdcard
                writeUuidFiles(appDirUuid, appDirCheckStr);
            }

            //session中保存的是解密后的uuid
            isValid = true;

            SessionManager.getUserSession().setUuid(decryptUuid(appDirUuid));

            Logger.debug("DeviceIDUtils", "appDirUuid is valid. realUuid = " + decryptUuid(appDirUuid));

        } else if (sdcardUuid != null && !sdcardUuid.equals("") && isCheckValid(sdcardCheckStr)) {//case 2

            // The external copy restores app storage, for example when the app data is gone but
            // the external file remains. The session then gets the decrypted value.
            writeAppDirUuid(sdcardUuid); //需要写到内存
            // Copies the sdcard check string into the app store.
            writeAppDirCheck(sdcardCheckStr);
            isValid = true;

            SessionManager.getUserSession().setUuid(decryptUuid(sdcardUuid));

            Logger.debug("DeviceIDUtils", "sdcardUuid is valid. realUuid = " + decryptUuid(sdcardUuid));

        } else {//第三种情况 创建uuid

            // A new id is 32 lowercase hex characters. Both stores receive it encrypted, together
            // with a new check string, while the session gets the plain value directly.
            realUuid = generateUuid();
            encryptedUuid = encryptUuid(realUuid);
            uuidCheckStr = buildCheckString();

            Logger.debug("DeviceIDUtils", "uuid is not exist, generate new one: ");
            Logger.debug("DeviceIDUtils", "realUuid = " + realUuid);
            Logger.debug("DeviceIDUtils", "encryptedUuid = " + encryptedUuid);
            Logger.debug("DeviceIDUtils", "uuidCheckStr = " + uuidCheckStr);

            writeAppDirUuid(encryptedUuid);

            writeAppDirCheck(uuidCheckStr);

            //拼接uuid和check写入sdcard
            writeUuidFiles(encryptedUuid, uuidCheckStr);

            SessionManager.getUserSession().setUuid(realUuid);
            isValid = true;
        }

        return isValid;
    }

    public static String readAppDirUuid() {
        UuidStorage uuidStorage = new UuidStorage();
        return uuidStorage.getUuid();
    }

    public static void writeAppDirUuid(String encryptedUuid) {
        UuidStorage uuidStorage = new UuidStorage();
        uuidStorage.saveUuid(encryptedUuid);
    }

    public static String readAppDirCheck() {
        UuidStorage uuidStorage = new UuidStorage();
        return uuidStorage.getCheckStr();
    }

    public static void writeAppDirCheck(String checkStr) {
        UuidStorage uuidStorage = new UuidStorage();
        uuidStorage.saveCheckStr(checkStr);
    }

    public static List<String> readSdcardUuidList() {
        // Returns whatever FileUtils reads; ensureUuid handles a null or short list.
        return FileUtils.readLines(new File(PathConfig.SDCARD_UUID_FILE));
    }

    /**
     * 数据完整性判定，目前总是通过
     */
    public static boolean isCheckValid(String checkStr) {
        return true;
    }

    /**
     * 生成uuid
     */
    public static String generateUuid() {
        // Removing the four hyphens from the random UUID leaves 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 加密uuid
     */
    public static String encryptUuid(String uuid) {
        return CryptoUtils.encrypt(uuid);
    }

    /**
     * 生成校验字符串
     */
    public static String buildCheckString() {
        // Each device value falls back to "none" when it is null or empty. The joined message
        // therefore always has three fields separated by "##" before it is encrypted, for example
        // "none##mac##model" when no IMEI is available.
        String imei = DeviceInfo.getImei(WifiApplication.getContext());
        if (imei == null || imei.equals("")) {
            imei = "none";
        }

        String macAddr = DeviceInfo.getMacAddress(WifiApplication.getContext());
        if (macAddr == null || macAddr.equals("")) {
            macAddr = "none";
        }
        String model = DeviceInfo.getModel();
        if (model == null || model.equals("")) {
            model = "none";
        }


        String checkMessage = imei + "##" + macAddr + "##" + model;
        checkMessage = CryptoUtils.encrypt(checkMessage);

        return checkMessage;
    }

}
