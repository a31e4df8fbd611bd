/*
 * Builds an SdkConfig holding local-host base addresses for login, account and payment, the
 * request path for each login action and the settings of each plug. It then turns the config into
 * JSON, encrypts it with a fixed key and writes it as the single data entry of a properties file.
 * The api and plug helpers turn each action or plug name and its values into a named Config entry.
 * write runs as a JUnit test so it can be started on demand, and it overwrites the file on every
 * run.
 */
package com.example.game;

import com.ralnenor.sdk.model.SdkConfig;
import com.ralnenor.sdk.plug.PlugName;
import com.ralnenor.sdk.util.CryptoUtil;
import com.ralnenor.sdk.util.JsonUtil;

import org.junit.Test;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.constant.LoginAction;
import stub.server.AccountServer;

/**
 * Writes src/main/assets/sdkConfig.properties: the config SdkConfigManager.buildDefaultConfig
 * builds, with the stand-in server's addresses on this machine, encrypted with the key
 * readLocalConfig decrypts with. Run on demand: mvn -q test -Dtest=ConfigData
 */
public class ConfigData {
    /**
     * Ends in a colon so that appending a port number gives a whole base address.
     */
    static final String HOST = "http://127.0.0.1:";

    @Test
    public void write() throws Exception {
        SdkConfig c = new SdkConfig();
        // Login and account share the account port; only payment is sent to the pay port.
        c.setLoginUrl(HOST + AccountServer.DEFAULT_ACCOUNT_PORT);
        c.setAccountUrl(HOST + AccountServer.DEFAULT_ACCOUNT_PORT);
        c.setPayUrl(HOST + AccountServer.DEFAULT_PAY_PORT);
        c.setUrlApis(new SdkConfig.Config[]{
                api(LoginAction.LOGIN, "/player/playerLogin"),
                api(LoginAction.SEND_CODE, "/common/sendPhoneCode"),
                api(LoginAction.SET_PWD, "/player/playerInitPassword"),
                api(LoginAction.CHECK_LOGIN, "/player/playerLoginByToken"),
                api(LoginAction.SET_PWD_PHONE, "/player/playerResetPassword"),
                api(LoginAction.PAY_ODER, "/order/createOrder"),
                api(LoginAction.REAL_NAME, "/player/playerAdultAuth"),
                api(LoginAction.BIND_PHONE_LOGIN, "/outAccount/bindAndLogin"),
                api(LoginAction.REAL_NAME_STATUS, "/player/playerAdultAuthStatusQuery")});
        c.setPlugs(new SdkConfig.Config[]{
                plug(PlugName.TAP_LOGIN, "clientId", "YOUR_TAP_CLIENT_ID", "api", "/outAccount/login"),
                plug(PlugName.QIYU_HELPER, "appKey", "YOUR_QIYU_APP_KEY"),
                plug(PlugName.HYKB_LOGIN, "gameId", "YOUR_HYKB_GAME_ID", "api", "/outAccount/login")});
        // The whole JSON is encrypted as one string, so changing any single value means rerunning
        // this test to rewrite the file.
        String data = CryptoUtil.encrypt(JsonUtil.toJson(c), "YOUR_CONFIG_KEY");
        // The path is relative to the working directory, so the test must run from the module
        // root; try-with-resources closes the stream even if the write throws.
        try (FileOutputStream out = new FileOutputStream("src/main/assets/sdkConfig.properties")) {
            // The trailing newline ends the data line.
            out.write(("# SdkConfig, encrypted; written by example/com/example/game/ConfigData.java\ndata=" + data + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    static SdkConfig.Config api(LoginAction action, String path) {
        return SdkConfig.Config.build().setName(action.getAction()).setValue(path);
    }

    /**
     * keyValues alternate key and value, e.g. ("clientId", id, "api", "/outAccount/login") gives
     * {"clientId":id,"api":"/outAccount/login"}; an odd count makes keyValues[i + 1] throw on the
     * last key.
     */
    static SdkConfig.Config plug(PlugName name, String... keyValues) {
        // LinkedHashMap keeps the pairs in the order they were given.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return SdkConfig.Config.build().setName(name.getName()).setValue(JsonUtil.toJson(map));
    }
}
