/*
 * Holds the group row of an expandable list whose groups are Recipe and whose children are
 * TenantModel. bind must be called for each recipe to set the row's title, while expanding and
 * collapsing are left to ParentViewHolder.
 */
package com.dalvevan.jajananrakyatuser.activity.vertical;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

/**
 * Group row of a recipe (category); a tap expands or collapses its items.
 */
public class RecipeViewHolder extends ParentViewHolder<Recipe, TenantModel> {

    private TextView mRecipeTextView;

    public RecipeViewHolder(View itemView) {
        super(itemView);
        // The text view is looked up once here and reused on every bind.
        mRecipeTextView = itemView.findViewById(R.id.recipe_textview);
    }

    public void bind(Recipe recipe) {
        mRecipeTextView.setText(recipe.getName());
    }
}
