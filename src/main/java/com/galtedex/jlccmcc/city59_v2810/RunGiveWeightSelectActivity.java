/*
 * Shows a weight picker that closes on either text button or on a touch outside its layout. Taps
 * on the layout itself only show a hint toast. Nothing is returned to RunGiveActivity, which opens
 * it with a plain startActivity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RunGiveWeightSelectActivity extends Activity {
    TextView runGiveWeightSelectFalse;
    TextView runGiveWeightSelectTrue;
    RelativeLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_give_weight_select);
        runGiveWeightSelectFalse=(TextView)findViewById(R.id.runGiveWeightSelectFalse);
        runGiveWeightSelectTrue=(TextView)findViewById(R.id.runGiveWeightSelectTrue);
        layout=(RelativeLayout)findViewById(R.id.runWeightSelectLayout);
        // The listener makes the layout clickable, so taps inside it are consumed here and do not
        // reach onTouchEvent. Each tap shows the hint toast.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
            }
        });
        // Both buttons just finish; neither records a choice.
        runGiveWeightSelectFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunGiveWeightSelectActivity.this.finish();
            }
        });
        runGiveWeightSelectTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunGiveWeightSelectActivity.this.finish();
            }
        });
    }

    /**
     * Receives only touches that no view consumed, so touches outside the layout close the picker
     * on their first event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
