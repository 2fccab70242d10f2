package com.beldelor.twilight;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldelor.twilight.activities.MainActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class MainActivityTest extends HostTest {

    @Test
    public void openingTheAppShowsWhatWasSaved() {
        settings().edit().putInt("redval", 12).putInt("blackval", 34).putInt("warmval", 56)
                .putBoolean("onBootStart", true).putInt("selectedlayout", 2)
                .putBoolean("timeSwitchEnable", true).putBoolean("filterrunning", true).commit();
        mainServiceRunning(true);

        MainActivity activity = launch().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(12, ((SeekBar) activity.findViewById(R.id.intensityseekbar)).getProgress());
        assertEquals(34, ((SeekBar) activity.findViewById(R.id.brightnessseekbar)).getProgress());
        assertEquals(56, ((SeekBar) activity.findViewById(R.id.warmthseekbar)).getProgress());
        assertEquals("12%", ((TextView) activity.findViewById(R.id.intensitypercent)).getText().toString());
        assertEquals("34%", ((TextView) activity.findViewById(R.id.brightnesspercent)).getText().toString());
        assertEquals("56%", ((TextView) activity.findViewById(R.id.warmthpercent)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.rebootcheckbox)).isChecked());
        assertNotNull(activity.findViewById(R.id.browser).getBackground());
        assertNull(activity.findViewById(R.id.reader).getBackground());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.timerSwitch)).isChecked());
        assertEquals("Start : 10:30pm", ((TextView) activity.findViewById(R.id.startTimeText)).getText().toString());
        assertEquals("Pause : 07:30am", ((TextView) activity.findViewById(R.id.endTimeText)).getText().toString());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.onOff)).isChecked());
        // J13: the banner stand-in sits in its container and its listener hears the outcome.
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("MainA").stream().anyMatch(l -> l.msg.equals("Error: No fill")));
    }
}
