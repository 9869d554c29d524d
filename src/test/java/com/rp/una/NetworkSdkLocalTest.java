/*
 * Robolectric tests of SDK pieces that work without a server: how ApiClient builds on the base URL
 * given to setURL, the env probe's answer before and after the emulated device is made to look
 * real, the AES round trip of a request envelope, the RSA key pair the SDK keeps in KeyValueStore,
 * and the list of installed user apps. Every test begins with TestSupport.reset, because the SDK's
 * static singletons outlive a single test in the same process. Each assertion reads the SDK's
 * answer straight after the call, with no waiting.
 */
package com.rp.una;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rp.una.net.ApiRequestBody;
import com.rp.una.net.KeyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import app.crypto.RsaKeyCodec;
import app.request.AesCodec;
import app.request.ApiClient;
import app.request.AppInstallUtil;
import app.request.KeyValueStore;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NetworkSdkLocalTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Clears the cached RxInit and two other statics, so nothing an earlier test set, such as
        // a URL, carries into this one.
        TestSupport.reset();
    }

    @Test
    public void setterValueReachesItsReader() {
        RxInit.with(context).setURL("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/api", ApiClient.getApiUrl());
    }

    @Test
    public void envReportsCleanDeviceAndEmulator() {
        // A one-element array lets the anonymous callback hand its answer out, since captured
        // locals must be effectively final; each env call overwrites slot 0, so each assertion
        // sees only the latest answer.
        String[] result = new String[1];
        RxCallback callback = new RxCallback() {
            @Override
            public void success(String res) {
                result[0] = res;
            }

            @Override
            public void failed(String code, String error) {
                result[0] = "failed";
            }
        };
        // no light sensor: the probe takes it for an emulator
        RxInit.with(context).env(callback);
        // The callback must already have run when env returns, since the test never waits for it.
        assertEquals("1", result[0]);

        // Once a light sensor and an Android id are added, the same probe no longer reports an
        // emulator and answers with an empty string.
        TestSupport.makeDevice(context);
        RxInit.with(context).env(callback);
        assertEquals("", result[0]);
    }

    @Test
    public void envelopeReadsBackWithTheSameKey() {
        // Builds the envelope with a one-entry data map {page: 2} and encrypts its JSON form under
        // "main-key"; the same key string must be given to AesCodec.decrypt to read it back.
        String cipher = ApiRequestBody.builder().action("video.list").packageName("p").requestId("1")
                .token("t").data(KeyModel.create().of("page", 2).getMap()).build().toEncryptString("main-key");
        JsonObject json = JsonParser.parseString(AesCodec.decrypt("main-key", cipher)).getAsJsonObject();
        assertEquals("video.list", json.get("action").getAsString());
        assertEquals("t", json.get("token").getAsString());
        assertEquals(2, json.getAsJsonObject("data").get("page").getAsInt());
        // A different key must not give back the original JSON; the test also expects decrypt to
        // return a value here rather than throw.
        assertNotEquals(json.toString(), AesCodec.decrypt("other-key", cipher));
    }

    @Test
    public void rsaPairDecryptsWhatItsPublicKeyEncrypted() throws Exception {
        RxInit.with(context);
        RsaKeyCodec.generateKeys();
        // Encrypts with the platform's own JCA RSA and PKCS#1 v1.5 padding, so RsaKeyCodec.decrypt
        // is checked against an independent encryptor rather than against itself.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(KeyValueStore.getString("CLIENT_KEY_PUBLIC")))));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("k-123".getBytes("utf-8")));
        assertEquals("k-123", RsaKeyCodec.decrypt(encrypted, KeyValueStore.getString("CLIENT_KEY_PRIVATE")));
        assertTrue(KeyValueStore.getString("CLIENT_KEY_PRIVATE").length() > 100);
    }

    /**
     * Registers packages app<from> to app<to> inclusive with Robolectric's package manager;
     * firstInstallTime is 1000 + i, so a higher number is a newer install, and flags stay 0, so
     * none is marked as a system app.
     */
    private void install(int from, int to) {
        for (int i = from; i <= to; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "app" + i;
            info.firstInstallTime = 1000 + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void installedAppsReportListsTheNewestUserAppsUpToTen() {
        install(1, 3);
        // Newest first: install times 1003, 1002 and 1001 give app3, app2, app1; startsWith leaves
        // room for any packages listed after them.
        assertTrue(AppInstallUtil.collectUserApps(context).startsWith("app3,app2,app1"));
        install(4, 12);
        // With twelve installed, only the ten newest remain: times 1012 down to 1003, so app2 and
        // app1 are dropped.
        assertEquals("app12,app11,app10,app9,app8,app7,app6,app5,app4,app3", AppInstallUtil.collectUserApps(context));
    }
}
