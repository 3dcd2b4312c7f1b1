package com.pridezo.tonguediagnosis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pridezo.tonguediagnosis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    @Test
    public void linkOpensAgreementDialog() {
        RegActivity activity = Robolectric.setupActivity(RegActivity.class);
        TextView regPermit = activity.findViewById(R.id.regPermit);
        assertEquals("点击注册即表示您同意《隐私条例和服务条款》", regPermit.getText().toString());

        Spanned text = (Spanned) regPermit.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《隐私条例和服务条款》",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(regPermit);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<android.view.View> titles = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(titles, "隐私协议",
                android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }
}
