/*
 * Binds collapsible groups of menu products for the expandable RecyclerView library and turns each
 * change of a product's counter into running order totals. When a child row's counter changes,
 * onValueChange works out the step from the old count to the new one and appends a
 * MenuTransaksiModel carrying that step. It then updates the per-product count, price and name
 * maps, shows the total item count and price, and copies those maps into the maps the caller
 * passed in. Those caller maps and the transaction list are static, so every adapter instance
 * shares them and each new adapter replaces the maps.
 */
package com.dalvevan.jajananrakyatuser.activity.vertical;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.menu.MenuActivity;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.model.MenuJumlahKategori;
import com.dalvevan.jajananrakyatuser.model.MenuTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a list of recipes and a recipe ingredient.
 */
public class RecipeAdapter extends ExpandableRecyclerAdapter<Recipe, TenantModel, RecipeViewHolder, RecipeAdapter.ViewHolder> {
  /**
   * Parent types are 0 and 1 and child types are 2 and 3, so isParentViewType can tell them apart
   * by value; only the NORMAL pair is ever returned.
   */
  private static final int PARENT_VEGETARIAN = 0;
  private static final int PARENT_NORMAL = 1;

  private static final int CHILD_VEGETARIAN = 2;
  private static final int CHILD_NORMAL = 3;
    private static List<String> numberButtonValue = new ArrayList<>();
    TextView sumTextView;
    TextView totalPriceTextView;
    private int sum = 0;
    /**
     * Static, so all adapters share it; it grows by one entry per counter change, and each entry's
     * quantity is the signed step.
     */
    private static List<MenuTransaksiModel> menuTransaksiModels = new ArrayList<>();
    private static List<MenuJumlahKategori> menuJumlahKategoris = new ArrayList<>();
    /**
     * Per-product count keyed by product code, also read when a row is bound so a recycled row
     * shows its own product's count.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Per-product line price, count times unit price; all values are summed on each change to give
     * the total.
     */
    private Map<String, Integer> mapHarga = new HashMap<String, Integer>();
    /**
     * These three static maps are replaced by the caller's maps in the constructor, and each
     * change copies the instance maps into them with putAll, so the caller sees the running count,
     * line price and name per product.
     */
    private static Map<String, Integer> mapJumlah = new HashMap<String, Integer>();
    private static Map<String, Integer> mapHargaTotal = new HashMap<String, Integer>();
    private Map<String, String> mapNama = new HashMap<String, String>();
    private static Map<String,String> mapNamaTenant = new HashMap<>();
    private static Map<String,TenantModel> mapData = new HashMap<>();

  private List<Recipe> mRecipeList;
  private LayoutInflater mInflater;
    Context context;
    MenuActivity menuActivity;
  /**
   * The three map arguments are kept by reference and written on every counter change; both
   * TextViews must be non-null, since each change sets their text.
   */
  public RecipeAdapter(Context context, @NonNull List<Recipe> recipeList, MenuActivity menuActivity, TextView sumTextView,
                       TextView totalPriceTextView, Map<String, Integer> mapHargaTotal,
                       Map<String, Integer>  mapJumlah,
                       Map<String, String> mapNamaTenant) {
    super(recipeList);
    mRecipeList = recipeList;
    mInflater = LayoutInflater.from(context);
      this.context = context;
      this.menuActivity = menuActivity;
      this.sumTextView = sumTextView;
      this.totalPriceTextView = totalPriceTextView;
      RecipeAdapter.mapJumlah = mapJumlah;
      RecipeAdapter.mapHargaTotal = mapHargaTotal;
      RecipeAdapter.mapNamaTenant = mapNamaTenant;
  }

  @Override
  @NonNull
  @UiThread
  public RecipeViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
    View recipeView;

      // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
      // layout params.
      recipeView = mInflater.inflate(R.layout.recipe_view, parentViewGroup, false);
      return new RecipeViewHolder(recipeView);
  }

  @Override
  @NonNull
  @UiThread
  public ViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
    View ingredientView;
      ingredientView = mInflater.inflate(R.layout.item_daftar_menu, childViewGroup, false);
      return new ViewHolder(ingredientView);
  }

  @Override
  @UiThread
  public void onBindParentViewHolder(@NonNull RecipeViewHolder recipeViewHolder, int parentPosition,
      @NonNull Recipe recipe) {
    recipeViewHolder.bind(recipe);
  }

  @Override
  @UiThread
  public void onBindChildViewHolder(@NonNull ViewHolder ingredientViewHolder, int parentPosition,
      int childPosition, @NonNull TenantModel model) {

            // Each bind replaces the listeners on this recycled row, so they always act on the
            // model it currently shows, and sets its count and note as a new row has them.
            ingredientViewHolder.mIngredientTextView.setText(model.getProdukName());
            ingredientViewHolder.tvHargaBaru.setText(JajananRupiah.convert((model.getProdukHarga())));
            ingredientViewHolder.btn_catatan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ingredientViewHolder.btn_catatan.setVisibility(View.GONE);
                    ingredientViewHolder.et_catatan.setVisibility(View.VISIBLE);
                }
            });

            // The note button and note field both start hidden on every bind, and any text typed
            // for the product this row showed before is cleared.
            ingredientViewHolder.btn_catatan.setVisibility(View.GONE);
            ingredientViewHolder.et_catatan.setVisibility(View.GONE);
            ingredientViewHolder.et_catatan.setText("");

            // The count stays between 1 and 10 inclusive; a product not yet counted shows 0.
            ingredientViewHolder.numberButton.setRange(1,10);
            // The count comes from map rather than from the view, because the row may last have
            // shown another product; for example, a code with count 3 shows 3.
            ingredientViewHolder.numberButton.setNumber(String.valueOf(map.containsKey(model.getProdukCode()) ? map.get(model.getProdukCode()) : 0));
            ingredientViewHolder.numberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
              @Override
              public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                  int lastCount = oldValue;
                  int count = newValue;

                  // Signed step: 2 to 3 gives 1 and 3 to 2 gives -1. It feeds the transaction
                  // quantity, the overall sum and the per-product count.
                  int i = count - lastCount;
                  int totPrice =0;
                // Copies the product's fields into a new entry whose quantity is the step, not the
                // new count, so quantities add up across entries.
                MenuTransaksiModel menuTransaksiModel = new MenuTransaksiModel();
                menuTransaksiModel.setProdukCode(model.getProdukCode());
                menuTransaksiModel.setProdukName(model.getProdukName());
                menuTransaksiModel.setProdukDeskripsi(model.getProdukDeskripsi());
                menuTransaksiModel.setProdukHarga(model.getProdukHarga());
                menuTransaksiModel.setProdukImg(model.getProdukImg());
                menuTransaksiModel.setProdukStatus(model.getProdukStatus());
                menuTransaksiModel.setKategoriCode(model.getKategoriCode());
                menuTransaksiModel.setKategoriName(model.getKategoriName());
                menuTransaksiModel.setSatuanCode(model.getSatuanCode());
                menuTransaksiModel.setSatuanName(model.getSatuanName());
                menuTransaksiModel.setDiskonCode(model.getDiskonCode());
                menuTransaksiModel.setDiskonSimbol(model.getDiskonSimbol());
                menuTransaksiModel.setDiskonHarga(model.getDiskonHarga());
                menuTransaksiModel.setProduk_jumlah(String.valueOf(i));
                menuTransaksiModels.add(menuTransaksiModel);
                  sum = sum + i;

                  // The first change for a product stores 1 whatever the step; later changes add
                  // the step, e.g. 1 plus a step of 1 gives 2.
                  if (!map.containsKey(model.getProdukCode())) {
                    map.put(model.getProdukCode(), 1);
                  }else {
                      map.put(model.getProdukCode(), map.get(model.getProdukCode())+i);
                  }

                  // The first change stores the unit price; later changes store count times unit
                  // price, e.g. price 5000 at count 2 gives 10000. Integer.valueOf throws
                  // NumberFormatException if the price string is not a plain integer.
                  if (!mapHarga.containsKey(model.getProdukCode())) {
                      mapHarga.put(model.getProdukCode(), Integer.valueOf(model.getProdukHarga()));
                  }else {
                      mapHarga.put(model.getProdukCode(), map.get(model.getProdukCode())*Integer.valueOf(model.getProdukHarga()));
                  }

                  // The total is rebuilt from all line prices on every change rather than adjusted
                  // by the step, e.g. lines of 10000 and 7000 give 17000.
                  for (Integer value: mapHarga.values()) {
                      totPrice += value;

                  }

                  if (!mapNama.containsKey(model.getProdukCode())) {
                      mapNama.put(model.getProdukCode(), model.getProdukName());
                  }else {
                      mapNama.put(model.getProdukCode(), model.getProdukName());
                  }

                  // sum shows the net item count across every product this adapter has counted.
                  sumTextView.setText(String.valueOf(sum));
                  totalPriceTextView.setText(JajananRupiah.convert(String.valueOf(totPrice)));
                  // putAll overwrites the caller's earlier value for each product; no key is
                  // removed, so a product counted back down stays present.
                  mapHargaTotal.putAll(mapHarga);
                  mapJumlah.putAll(map);
                  mapNamaTenant.putAll(mapNama);

              }
          });
  }

  /**
   * Every parent and every child uses the NORMAL type, so each has one layout.
   */
  @Override
  public int getParentViewType(int parentPosition) {
      return PARENT_NORMAL;
  }

  @Override
  public int getChildViewType(int parentPosition, int childPosition) {
    return CHILD_NORMAL;
  }

  @Override
  public boolean isParentViewType(int viewType) {
    // True only for 0 and 1, so the child values 2 and 3 are treated as child types.
    return viewType == PARENT_VEGETARIAN || viewType == PARENT_NORMAL;
  }


/**
 * Views are looked up once here; as an inner class, its private fields are read directly by
 * onBindChildViewHolder.
 */
public class ViewHolder extends ChildViewHolder {
    private TextView mIngredientTextView;
    private TextView tvHargaEdit;
    private TextView tvHargaBaru;
    private ElegantNumberButton numberButton;
    private Button btn_catatan;
    private EditText et_catatan;

    public ViewHolder(View itemView) {
        super(itemView);

        mIngredientTextView = itemView.findViewById(R.id.tvNamaMakanan);
        tvHargaEdit = itemView.findViewById(R.id.tvHargaEdit);
        tvHargaBaru = itemView.findViewById(R.id.tvHargaBaru);
        numberButton = itemView.findViewById(R.id.numberButton);
        btn_catatan = itemView.findViewById(R.id.btn_catatan);
        et_catatan = itemView.findViewById(R.id.et_catatan);
    }
  }
}
