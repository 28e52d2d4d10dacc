// Stand-in for the support library's activity base: the framework's Activity does the work.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
