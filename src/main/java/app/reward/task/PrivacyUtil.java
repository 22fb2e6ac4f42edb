/*
 * Shows a consent dialog whose text embeds two tappable links, each opening NetWebActivity for one
 * page. A second "stay" dialog follows a refusal. The two dialogs lead into each other: the
 * tvRefuse handler of the first opens the second, and the tvKnow handler of the second reopens the
 * first, so the user goes round until one final choice is made. That choice is reported only
 * through PrivacyChoiceListener, and a null listener simply gets no call.
 */
package app.reward.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.opc.xtcs.yca.R;
import com.quareren.pgf.whze.NetWebActivity;

import n.a.a.g_2;

public class PrivacyUtil {

    /**
     * Receives false after the tvKnow handler of the first dialog runs, and true after the
     * tvRefuse handler of the stay dialog runs.
     */
    public interface PrivacyChoiceListener {
        void setNotStay(boolean notStay);
    }

    @NonNull
    public static SpannableString createLinkText(Context mContext, String text, int pageType) {
        // One LinkSpan covers the whole text. pageType becomes the pageValue extra, and this class
        // passes 1 for the user agreement and 2 for the privacy policy.
        SpannableString spannableString = new SpannableString(text);
        spannableString
                .setSpan(new LinkSpan(mContext, ContextCompat.getColor(mContext, R.color.bg_00d692), pageType), 0,
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void showPrivacyDialog(Context mContext, PrivacyChoiceListener privacyChoiceListener) {
        g_2 dialogBuild = g_2.t(mContext);
        dialogBuild.f(R.layout.dialog_notice);
        dialogBuild.d(false);
        dialogBuild.c(false);
        dialogBuild.a(ContextCompat.getColor(mContext, R.color.bg_90000));
        dialogBuild.n(R.id.tvKnow, (dialog, itemView) -> {
            if (privacyChoiceListener != null) {
                privacyChoiceListener.setNotStay(false);
            }
        });
        dialogBuild.n(R.id.tvRefuse, (dialog, itemView) -> showPrivacyDialogStay(mContext, privacyChoiceListener));
        // The body is assembled here as plain text with two link spans between. The spans respond
        // only because the TextView's movement method is set to LinkMovementMethod below.
        dialogBuild.b(dialog -> {
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append("为保证正常使用，需要获取部分权限并同意相关");
            contentBuilder.append(createLinkText(mContext, "《用户协议》", 1));
            contentBuilder.append("和");
            contentBuilder.append(createLinkText(mContext, "《隐私政策》", 2));
            contentBuilder.append("。请您仔细阅读并充分理解相关条款，方便您了解自己的权利。\n\n感谢您信任并使用！");
            TextView tvContent = (TextView) dialog.i(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());     // 用以点击字符串中的超链接。
            // Transparent highlight keeps a pressed link from showing a coloured background.
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(contentBuilder);
        });
        dialogBuild.s();
    }

    public static void showPrivacyDialogStay(Context mContext, PrivacyChoiceListener privacyChoiceListener) {
        g_2 dialogBuild = g_2.t(mContext);
        dialogBuild.f(R.layout.dialog_notice_stay);
        dialogBuild.d(false);
        dialogBuild.c(false);
        dialogBuild.a(ContextCompat.getColor(mContext, R.color.bg_90000));
        // Going back reopens the first dialog with the same listener, so the loop can repeat.
        dialogBuild.n(R.id.tvKnow, (dialog, itemView) -> showPrivacyDialog(mContext, privacyChoiceListener));
        dialogBuild.n(R.id.tvRefuse, (dialog, itemView) -> {
            if (privacyChoiceListener != null) {
                privacyChoiceListener.setNotStay(true);
            }
        });
        dialogBuild.s();
    }

    /**
     * Clickable span that draws underlined, in the stored colour, without shadow, and opens
     * NetWebActivity with the stored page type.
     */
    public static class LinkSpan extends ClickableSpan {
        public Context context;
        public int pageType, color;

        public LinkSpan(Context context, int color, int type) {
            this.context = context;
            this.color = color;
            pageType = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context is expected to be an
            // Activity.
            context.startActivity(new Intent(context, NetWebActivity.class).putExtra("pageValue", pageType));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the paint's link colour and underline first; the next line replaces
            // that colour with the stored one.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
