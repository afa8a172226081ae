package tmp;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void starts() {
    AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    TextView t = new TextView(a); t.setText(com.brataren.fanyiruanjian.R.string.app_name);
    a.setContentView(t);
    assertEquals("翻译软件", t.getText().toString());
    com.google.android.material.tabs.TabLayout tl = new com.google.android.material.tabs.TabLayout(a);
  }
}
