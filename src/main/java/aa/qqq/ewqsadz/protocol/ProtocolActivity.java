package aa.qqq.ewqsadz.protocol;

import aa.qqq.ewqsadz.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the privacy policy. UnityPlayerActivity.Policy sets ShowProtocol before it starts this
 * activity; Back returns to the game.
 */
public class ProtocolActivity extends Activity {

    public static boolean ShowProtocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        if (ShowProtocol) {
            ((TextView) findViewById(R.id.protocol_tv)).setText(getString(R.string.protocol_text, getString(R.string.Company_Email)));
        }
    }
}
