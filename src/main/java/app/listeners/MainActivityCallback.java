package app.listeners;

import com.dalvivel.luvlingualanguages.VCMainActivity;

/**
 * This class has no fields, so every instance behaves the same.
 */
public class MainActivityCallback implements c.b.b.a.a.p.c_2 {

	public MainActivityCallback(VCMainActivity m) {
	}
}
