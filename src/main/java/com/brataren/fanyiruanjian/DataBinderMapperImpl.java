/*
 * Holds a one-entry table from a layout resource id to internal index 1, and a() builds a fresh
 * two-element list of DataBinderMapperImpl instances from two other packages.
 */
package com.brataren.fanyiruanjian;

import android.util.SparseIntArray;

import androidx.databinding.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static  {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427400, 1);
  }

  @Override
  public List<c_2> a() {
    ArrayList<c_2> result = new ArrayList<c_2>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
