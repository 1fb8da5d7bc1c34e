package com.cydenex.mCamView2.TuyaSeries.Increase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TuyaSeries.TuyaFixture;
import com.cydenex.start.AppRunner;
import com.cydenex.viewmodel.models.TuyaAccountInfo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Tuya account - register with an e-mail address and the code the cloud sends, an
 * address already registered sent on to the login, and the password reset.
 */
@RunWith(AppRunner.class)
public class TuyaRegisterKeyinActivityTest {
    @Rule
    public OpenPages pages = new OpenPages();

    /** A fresh address for each run: the Tuya cloud stand-in keeps its accounts for the process. */
    private static String newEmail() {
        return "user" + System.nanoTime() + "@mail.example";
    }

    private TuyaRegisterKeyinActivity open(boolean forgot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuyaRegisterKeyinActivity.class);
        if (forgot) intent.putExtra("isForgotMode", true);
        return pages.open(TuyaRegisterKeyinActivity.class, intent);
    }

    /** The account and password typed and "next" tapped; returns the code page once it asked for the code. */
    private static Fragment keyIn(TuyaRegisterKeyinActivity page, String account, String password) {
        ((EditText) page.findViewById(R.id.et_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.bt_next).performClick();
        GatewayHome.idle(300);
        return page.getSupportFragmentManager().findFragmentByTag(TuyaRegisterConfirmFragment.class.getName());
    }

    /** The code the cloud sent to this account (its mail is the stand-in's log). */
    private static void confirm(Fragment codePage, String code) {
        ((EditText) codePage.getView().findViewById(R.id.validate_code)).setText(code);
        codePage.getView().findViewById(R.id.bt_confirm).performClick();
        GatewayHome.idle(300);
    }

    /** Registers through the pages and returns the finished page. */
    private TuyaRegisterKeyinActivity register(String email, String password) {
        TuyaRegisterKeyinActivity page = open(false);
        Fragment codePage = keyIn(page, email, password);
        assertNotNull(codePage);
        assertEquals(email, ((TextView) codePage.getView().findViewById(R.id.tv_validate_tip)).getText().toString());
        confirm(codePage, TuyaFixture.mailedCode(email));
        return page;
    }

    @Test
    public void aNewAddressIsRegisteredWithTheMailedCodeAndSignedIn() {
        String email = newEmail();
        TuyaRegisterKeyinActivity page = open(false);
        // a password the cloud does not take is refused before any request
        assertNull(keyIn(page, email, "abc"));
        assertEquals(page.getString(R.string.password_length_6_20), ShadowToast.getTextOfLatestToast());
        page.finish();

        TuyaRegisterKeyinActivity done = register(email, "secret12");
        assertTrue(done.isFinishing());
        // -2: registered and signed in
        assertEquals(-2, shadowOf(done).getResultCode());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        try (Realm realm = Realm.getDefaultInstance()) {
            TuyaAccountInfo account = realm.where(TuyaAccountInfo.class).findFirst();
            assertEquals(email, account.getTuyaAccount());
            assertEquals("secret12", account.getTuyaPassword());
        }
    }

    @Test
    public void anAddressAlreadyRegisteredIsHandedToTheLogin() {
        String email = newEmail();
        register(email, "secret12");

        TuyaRegisterKeyinActivity page = open(false);
        keyIn(page, email, "other123");
        AlertDialog exists = (AlertDialog) GatewayHome.dialogWith(android.R.id.message);
        assertEquals(page.getString(R.string.account_exists_msg),
                ((TextView) exists.findViewById(android.R.id.message)).getText().toString());
        exists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idle(100);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(email, shadowOf(page).getResultIntent().getStringExtra("TuyaAccount"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() {
        String email = newEmail();
        register(email, "secret12");

        TuyaRegisterKeyinActivity page = open(true);
        Fragment codePage = keyIn(page, email, "newpass34");
        confirm(codePage, TuyaFixture.mailedCode(email));
        assertTrue(page.isFinishing());
        assertEquals(-2, shadowOf(page).getResultCode());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("newpass34", realm.where(TuyaAccountInfo.class).findFirst().getTuyaPassword());
        }
    }
}
