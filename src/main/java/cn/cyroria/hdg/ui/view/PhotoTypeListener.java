/*
 * Callback that receives the picked index; the picker's click handlers pass 0 or 1.
 */
package cn.cyroria.hdg.ui.view;

public interface PhotoTypeListener {

    public void onTypeSelected(int position);

}
