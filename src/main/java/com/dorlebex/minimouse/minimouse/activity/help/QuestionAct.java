/*
 * Shows answers to common setup questions, colouring the quoted part of two answers red and the
 * contact text blue. Tapping the contact line opens a chat through a custom URI, and back finishes
 * the screen. onCreate binds the views before initView, because initView sets listeners and text
 * on them. Both ConnectMethod and ConnectMethod1 open this screen from their question links.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class QuestionAct extends BaseActivity implements View.OnClickListener {

    private static String TAG = "QuestionAct";

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.e_mail)
    TextView eMail;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.activity_question)
    LinearLayout activityQuestion;
    @Bind(R.id.question_text2)
    TextView questionText2;
    @Bind(R.id.question_text3)
    TextView questionText3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, matching the other help screens, so the flag is in place for
        // the base class.
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//4.4以上
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        initView();

    }

    @Override
    public void onClick(View v) {
        // Only the contact line and back have listeners, so the switch covers every click this
        // screen receives.
        switch (v.getId()) {
            case R.id.qq:
                // Opens the chat through a custom URI scheme; with no app to handle it, the line
                // stays as it is.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void initView() {
        btnBack.setOnClickListener(this);
        qq.setOnClickListener(this);
        // Runs after the listeners are set; it replaces the texts of the two answers and the
        // contact line with coloured versions.
        highlightAnswerQuotes();


    }

    // Colours the quoted parts of the answers red
    private void highlightAnswerQuotes() {
        {
            title.setText(R.string.common_questionact);
            // Trimmed before indexing so the span indices match the text actually set on the view.
            String question2 = getString(R.string.question_text2).trim();
            String question3 = getString(R.string.question_text3).trim();
            // Each string must contain both curly quotes, the opening one before the closing one;
            // otherwise indexOf gives -1 or a reversed range and setSpan throws.
            int text2FirstIndex = question2.indexOf("“");
            int text2SecondIndex = question2.indexOf("”");
            int text3FirstIndex = question3.indexOf("“");
            int text3SecondIndex = question3.indexOf("”");

            SpannableString text2 = new SpannableString(question2);
            // The end index is one past the closing quote so that the quote itself is red.
            // Example: for the string ab“cd”e the first index is 2 and the second is 5, so the
            // span 2 to 6 covers “cd”.
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), text2FirstIndex, text2SecondIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            questionText2.setText(text2);
            SpannableString text3 = new SpannableString(question3);
            text3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), text3FirstIndex, text3SecondIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            questionText3.setText(text3);
        }

        highlightContact();

    }

    // Colours the contact text from the colon onwards
    private void highlightContact() {
        // Trimmed so that the colon index and the length refer to the text the view shows.
        String text = getString(R.string.question_text14).trim();
        // Matches only the ASCII colon; if the string has none, indexOf gives -1 and setSpan
        // throws.
        int colon = text.indexOf(":");
        SpannableString spannableString = new SpannableString(text);
        // The span starts at the colon, so the colon is coloured too. Example: for x:12 the colon
        // is at 1 and the span 1 to 4 colours :12.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0303EE")), colon, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        qq.setText(spannableString);
    }

}
