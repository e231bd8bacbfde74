/*
 * Checks app-wide wiring under Robolectric: the push setup, the file provider, and that G's
 * Persian date without a pattern matches the "Y/m/d" pattern.
 */
package ir.dalvetor.app;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartSetsUpPushAndSharesFilesThroughItsProvider() {
        // FirebaseApp.getInstance succeeds only if the default app was initialised at start.
        assertEquals("dalvetor-app", FirebaseApp.getInstance().getOptions().getProjectId());

        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "ir.dalvetor.app.provider",
                new File(Environment.getExternalStorageDirectory(), "share.png"));
        assertEquals("content://ir.dalvetor.app.provider/external_files/share.png", uri.toString());
    }

    @Test
    public void persianDateTakesTheGivenFormat() {
        // Both calls read the current day, so the test assumes midnight does not fall between
        // them.
        assertEquals(G.getDatePersian(), G.getDatePersian("Y/m/d"));
    }
}
