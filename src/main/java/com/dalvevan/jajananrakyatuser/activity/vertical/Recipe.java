/*
 * Groups TenantModel children under one named parent row for the expandable RecyclerView library.
 * The list it stores is the one it hands back as the child list.
 */
package com.dalvevan.jajananrakyatuser.activity.vertical;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.List;

public class Recipe implements Parent<TenantModel> {
  private List<TenantModel> mIngredients;
  private String mName;

  public Recipe(String name, List<TenantModel> ingredients) {
    mName = name;
    mIngredients = ingredients;
  }

  public String getName() {
    return mName;
  }

  @Override
  public List<TenantModel> getChildList() {
    return mIngredients;
  }

  @Override
  public boolean isInitiallyExpanded() {
    return false;
  }

  /**
   * Reads from the same list as getChildList, so an out-of-range position throws
   * IndexOutOfBoundsException.
   */
  public TenantModel getIngredient(int position) {
    return mIngredients.get(position);
  }
}
