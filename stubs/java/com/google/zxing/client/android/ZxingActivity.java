// Stand-in for the ZXing QR scanner activity. There is no camera here, so the text the camera
// would decode is typed into a field; "Scan" returns it as the "RESULT" extra with RESULT_OK.
// The SCAN_* extras of the starting intent are ignored.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ZxingActivity extends Activity {

    public EditText codeField;
    public Button scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        codeField = new EditText(this);
        codeField.setHint("QR code text");
        layout.addView(codeField);

        scanButton = new Button(this);
        scanButton.setText("Scan");
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("RESULT", codeField.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(scanButton);

        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
