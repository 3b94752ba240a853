// Stand-in for the support library's menu item click listener (obfuscated name ao): Toolbar.OnMenuItemClickListener.
package android.support.v7.widget;

public interface ao extends Toolbar.OnMenuItemClickListener {
}
