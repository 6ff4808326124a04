/*
 * Shows a type picker that closes on either of its two text buttons or on any touch its layout
 * does not consume. Neither button passes a value back to RunGiveActivity, which starts it without
 * asking for a result.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RunGiveTypeSlectActivity extends Activity {
    private TextView runGiveTypeSelectFalse;
    private TextView runGiveTypeSelectTrue;
    private RelativeLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_give_type_slect);
        runGiveTypeSelectFalse=(TextView)findViewById(R.id.runGiveTypeSelectFalse);
        runGiveTypeSelectTrue=(TextView)findViewById(R.id.runGiveTypeSelectTrue);
        layout=(RelativeLayout)findViewById(R.id.runTypeSelectLayout);
        // 消费窗口内的点击，避免触发外部关闭
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both choices only call finish, so they behave the same and the caller sees no
        // difference.
        runGiveTypeSelectFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunGiveTypeSlectActivity.this.finish();
            }
        });
        runGiveTypeSelectTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunGiveTypeSlectActivity.this.finish();
            }
        });
    }
    /**
     * Activity.onTouchEvent runs only for touches no view consumed. The clickable layout takes its
     * own taps, so this fires for touches elsewhere and finishes on the first one, whatever its
     * action. Returning true marks it handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
