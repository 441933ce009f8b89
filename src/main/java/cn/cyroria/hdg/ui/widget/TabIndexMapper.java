/*
 * Maps one integer index to another; implementers define the mapping.
 */
package cn.cyroria.hdg.ui.widget;

public interface TabIndexMapper {
	public int mapIndex(int index);
}
