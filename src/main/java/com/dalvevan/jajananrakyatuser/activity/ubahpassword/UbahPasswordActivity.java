/*
 * Screen where a logged-in user changes the password. The old, new and confirmation passwords are
 * checked locally and then sent with the session token through the presenter. Setup runs through
 * the presenter: initToolbar and initView call back showToolBar and showView, which configure the
 * toolbar and bind the widgets. On success a dialog sends the user to MainActivity on a cleared
 * task; the session is not touched.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananValidator;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class UbahPasswordActivity extends AppCompatActivity implements View.OnClickListener, UbahPasswordContract.View {

    /**
     * The three layouts show per-field validation errors; these and the widget fields below stay
     * null until showView runs.
     */
    TextInputLayout oldPasswordLayout;

    TextInputLayout newPasswordLayout;

    TextInputLayout confirmPasswordLayout;


    EditText oldPasswordInput;

    EditText newPasswordInput;

    EditText confirmPasswordInput;

    Button changeButton;


    /**
     * Token read from the session in onCreate and sent as the first argument of changePassword.
     */
    String userToken;
    String email;

    UbahPasswordContract.Presenter presenter;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_password);

        // The constructor calls setPresenter, and both init calls below need the presenter in
        // place.
        presenter = new UbahPasswordPresenter(this);

        // Must follow setContentView, since showToolBar and showView look up views in the inflated
        // layout.
        presenter.initToolbar();
        presenter.initView();

        session = new SessionManager(getApplicationContext());
        HashMap<String, String> dataLogin = session.getDataLogin();
        userToken = dataLogin.get("userToken");
        email = dataLogin.get("email");


        // Valid only after presenter.initView, which is what assigns changeButton; moved above it,
        // this line would throw a NullPointerException.
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checks, in order: all three fields filled, old password format, new format, confirmation
        // format, then new equals confirmation. The first failure stops the chain and marks only
        // that field. Example: all filled, old valid, new invalid marks only the new field, even
        // if the confirmation is also invalid. A mismatch shows a toast instead of a field error.
        switch (view.getId()) {
            case R.id.btn_ubah_password:
                if (!newPasswordInput.getText().toString().isEmpty() &&
                        !oldPasswordInput.getText().toString().isEmpty() &&
                        !confirmPasswordInput.getText().toString().isEmpty()) {
                    if (JajananValidator.isValidPassword(oldPasswordInput.getText().toString())) {
                        if (JajananValidator.isValidPassword(newPasswordInput.getText().toString())) {
                            if (JajananValidator.isValidPassword(confirmPasswordInput.getText().toString())) {
                                // String.equals compares exactly, so a trailing space in one field
                                // counts as a mismatch.
                                if (newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                                    // The old password goes second and the new one third, matching
                                    // changePassword's parameter order.
                                    presenter.changePassword(userToken, oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
                                } else {
                                    Toasty.error(this, "Konfirmasi password tidak sama", Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                confirmPasswordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                            }
                        } else {
                            newPasswordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                        }
                    } else {
                        oldPasswordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                    }
                } else {
                    // In this branch every field is rechecked: empty ones get an error and filled
                    // ones have theirs cleared. Example: old filled, new and confirmation empty
                    // marks the last two and clears any mark on the old field.
                    if (newPasswordInput.getText().toString().isEmpty()) {
                        newPasswordLayout.setError("Harus Diisi");
                    }else{
                        newPasswordLayout.setErrorEnabled(false);
                    }

                    if (oldPasswordInput.getText().toString().isEmpty()) {
                        oldPasswordLayout.setError("Harus Diisi");
                    }else{
                        oldPasswordLayout.setErrorEnabled(false);
                    }

                    if (confirmPasswordInput.getText().toString().isEmpty()) {
                        confirmPasswordLayout.setError("Harus Diisi");
                    }else{
                        confirmPasswordLayout.setErrorEnabled(false);
                    }
                }

                break;
        }
    }

    /**
     * Makes the same request as UbahPasswordPresenter.changePassword but handles the reply inside
     * the activity, with a different success message from onChangeSuccess.
     */
    private void ubahPassword(String oldPassword, String newPassword) {
        JajananProgressDialog.show(this);
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .ubahPassword(userToken, oldPassword, newPassword).enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                JajananProgressDialog.dismiss();
                if (response.body().getCode() == 0) {
                    JajananDialog.dialogGeneral(UbahPasswordActivity.this, "Password berhasil di ubah, silahkan cek email Anda", new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {
                            Intent intent = new Intent(UbahPasswordActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });

                } else {

                    JajananDialog.dialogGeneral(UbahPasswordActivity.this, response.body().getMsg(), new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                JajananProgressDialog.dismiss();
                JajananHanding.handling(UbahPasswordActivity.this, t);
            }
        });
    }

    /**
     * Called from the presenter's constructor with the same instance that onCreate assigns.
     */
    @Override
    public void setPresenter(UbahPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reached through presenter.initView; binds every widget field that onClick and the validation
     * reads depend on.
     */
    @Override
    public void showView() {

        oldPasswordLayout = findViewById(R.id.input_layout_password_lama);
        newPasswordLayout = findViewById(R.id.input_layout_password_baru);
        confirmPasswordLayout = findViewById(R.id.input_layout_password_konfirmasi);
        newPasswordInput = findViewById(R.id.et_password_baru);
        oldPasswordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_password_konfirmasi);
        changeButton = findViewById(R.id.btn_ubah_password);
    }

    /**
     * Reached through presenter.initToolbar; the navigation arrow simply closes this screen.
     */
    @Override
    public void showToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ubah Password");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The presenter calls this before each request and calls hideLoading first in either callback.
     */
    @Override
    public void showLoading() {
        JajananProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    /**
     * Used for a non-zero server code and for a missing body; OK only closes the dialog and keeps
     * the typed values.
     */
    @Override
    public void showDialogError(String msg) {
        JajananDialog.dialogGeneral(this, msg, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    /**
     * Receives the Throwable from the presenter's onFailure; its display is left to
     * JajananHanding.
     */
    @Override
    public void showHandling(Throwable t) {
        JajananHanding.handling(this, t);
    }

    /**
     * Only shows a confirmation and leaves the session unchanged. Pressing OK starts MainActivity
     * with NEW_TASK | CLEAR_TASK, which drops this screen from the back stack.
     */
    @Override
    public void onChangeSuccess() {
        JajananDialog.dialogGeneral(UbahPasswordActivity.this, "Password berhasil di ubah", new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                Intent intent = new Intent(UbahPasswordActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


}
