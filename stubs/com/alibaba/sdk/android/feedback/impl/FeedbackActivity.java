// Stand-in for the Alibaba feedback SDK's feedback page: what was sent so far, a field for the
// feedback, the contact (the app's default contact filled in) and a send button; a sent message
// is kept by FeedbackAPI. There is no feedback server, so nobody answers.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijia.gaotuup.R;

public class FeedbackActivity extends Activity {

    private TextView history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Feedback");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        history = new TextView(this);
        history.setId(R.id.feedback_history);
        final EditText content = new EditText(this);
        content.setId(R.id.feedback_content);
        content.setHint("Tell us what to improve");
        final EditText contact = new EditText(this);
        contact.setId(R.id.feedback_contact);
        contact.setHint("Phone or e-mail");
        contact.setText(FeedbackAPI.getDefaultUserContactInfo());
        Button send = new Button(this);
        send.setId(R.id.feedback_send);
        send.setText("Send");
        send.setOnClickListener(v -> {
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                Toast.makeText(this, "Please enter your feedback", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only kept in FeedbackAPI's in-memory list and lost when the process ends; the
            // Alibaba page sends it to its server.
            FeedbackAPI.send(content.getText().toString().trim(), contact.getText().toString().trim());
            content.setText("");
            showHistory();
            Toast.makeText(this, "Thank you, your feedback was sent", Toast.LENGTH_SHORT).show();
        });
        page.addView(history);
        page.addView(content);
        page.addView(contact);
        page.addView(send);
        setContentView(page);
        showHistory();
    }

    private void showHistory() {
        StringBuilder text = new StringBuilder();
        for (FeedbackAPI.Feedback feedback : FeedbackAPI.sent()) {
            text.append(text.length() > 0 ? "\n" : "").append(feedback.content);
        }
        history.setText(text);
    }
}
