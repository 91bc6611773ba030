/*
 * Holds one DIC_TREE row as entries in the BaseVO key/value store, each column under its own
 * "DIC_TREE___" key constant. Setters put a value under the key, and getters read it back and cast
 * it to String. DicTreeBO sets the id and the spell fields before saving. DicTreeDAO reads every
 * getter when it binds insert parameters.
 */
package com.org.framework.component.dic_tree;

import com.org.framework.base.BaseVO;

/**
 * 描述：字典实体类
 */
public class DicTreeVO extends BaseVO {
	private static final long serialVersionUID = 3675915256932074311L;
	/**
	 * Getters cast whatever is stored under these keys to String, so a value of another type
	 * stored under one of them fails on read with ClassCastException.
	 */
	public static final String DIC_TREE___ID = "DIC_TREE___ID";
	public static final String DIC_TREE___PARENT_ID = "DIC_TREE___PARENT_ID";
	public static final String DIC_TREE___DIC_CODE = "DIC_TREE___DIC_CODE";
	public static final String DIC_TREE___DIC_VALUE = "DIC_TREE___DIC_VALUE";
	public static final String DIC_TREE___DIC_VALUE_SPELL = "DIC_TREE___DIC_VALUE_SPELL";
	public static final String DIC_TREE___DIC_VALUE_ASPELL = "DIC_TREE___DIC_VALUE_ASPELL";
	public static final String DIC_TREE___DIC_LAYER = "DIC_TREE___DIC_LAYER";
	public static final String DIC_TREE___DIC_LAYER_TWO = "DIC_TREE___DIC_LAYER_TWO";
	public static final String DIC_TREE___DIC_VALUE2 = "DIC_TREE___DIC_VALUE2";
	public static final String DIC_TREE___DIC_VALUE3 = "DIC_TREE___DIC_VALUE3";
	public static final String DIC_TREE___DIC_IS_LEAF = "DIC_TREE___DIC_IS_LEAF";

	public void setDicTreeId(String dicTreeId) {
		put(DIC_TREE___ID, dicTreeId);
	}

	public void setDicTreeParentId(String dicTreeParentId) {
		put(DIC_TREE___PARENT_ID, dicTreeParentId);
	}

	public void setDicTreeDicCode(String dicTreeDicCode) {
		put(DIC_TREE___DIC_CODE, dicTreeDicCode);
	}
	public void setDicTreeDicValue(String dicTreeDicValue) {
		put(DIC_TREE___DIC_VALUE, dicTreeDicValue);
	}
	public void setDicTreeDicValue2(String dicTreeDicValue2) {
		put(DIC_TREE___DIC_VALUE2, dicTreeDicValue2);
	}
	public void setDicTreeDicValue3(String dicTreeDicValue3) {
		put(DIC_TREE___DIC_VALUE3, dicTreeDicValue3);
	}

	/**
	 * DicTreeBO sets this from SpellCache, or to the dictionary code for top-level nodes.
	 */
	public void setDicTreeDicValueSpell(String dicTreeDicValueSpell) {
		put(DIC_TREE___DIC_VALUE_SPELL, dicTreeDicValueSpell);
	}

	/**
	 * DicTreeBO sets this only for nodes whose parent id is neither empty nor "0".
	 */
	public void setDicTreeDicValueAspell(String dicTreeDicValueAspell) {
		put(DIC_TREE___DIC_VALUE_ASPELL, dicTreeDicValueAspell);
	}

	/**
	 * On delete, the layer and the id are passed to Dics.getDicInSql to pick the rows. The UPDATE
	 * statement never writes the layer.
	 */
	public void setDicTreeDicLayer(String dicTreeDicLayer) {
		put(DIC_TREE___DIC_LAYER, dicTreeDicLayer);
	}
	public void setDicTreeDicLayerTwo(String dicTreeDicLayerTwo) {
		put(DIC_TREE___DIC_LAYER_TWO, dicTreeDicLayerTwo);
	}

	/**
	 * The business layer treats "1" as a leaf.
	 */
	public void setDicTreeDicIsLeaf(String dicTreeDicIsLeaf) {
		put(DIC_TREE___DIC_IS_LEAF, dicTreeDicIsLeaf);
	}

	/**
	 * Returns null when no flag has been put, and DicTreeBO.update calls equals on the result.
	 */
	public String getDicTreeDicIsLeaf() {
		return (String) get(DIC_TREE___DIC_IS_LEAF);
	}

	/**
	 * The id is filled from the DIC_S sequence on insert and serves as the WHERE key on update.
	 */
	public String getDicTreeId() {
		return (String) get(DIC_TREE___ID);
	}

	/**
	 * An empty value or "0" marks a top-level node for the spell handling in DicTreeBO.
	 */
	public String getDicTreeParentId() {
		return (String) get(DIC_TREE___PARENT_ID);
	}

	public String getDicTreeDicCode() {
		return (String) get(DIC_TREE___DIC_CODE);
	}

	public String getDicTreeDicValue() {
		return (String) get(DIC_TREE___DIC_VALUE);
	}
	public String getDicTreeDicValue2() {
		return (String) get(DIC_TREE___DIC_VALUE2);
	}
	public String getDicTreeDicValue3() {
		return (String) get(DIC_TREE___DIC_VALUE3);
	}	

	public String getDicTreeDicValueSpell() {
		return (String) get(DIC_TREE___DIC_VALUE_SPELL);
	}

	public String getDicTreeDicValueAspell() {
		return (String) get(DIC_TREE___DIC_VALUE_ASPELL);
	}

	public String getDicTreeDicLayer() {
		return (String) get(DIC_TREE___DIC_LAYER);
	}

	public String getDicTreeDicLayerTwo() {
		return (String) get(DIC_TREE___DIC_LAYER_TWO);
	}
}
