package base;

import android.app.Activity;

/** Common base of a few screens; they use only what Activity offers. */
public class BaseActivity extends Activity {
}
