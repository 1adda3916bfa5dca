/*
 * Screen where a logged-in user changes the account email: it reads the token from the session,
 * checks the typed email and password locally, and passes them to the presenter. The presenter
 * sends the request and reports back through the View methods below. It shows the loading dialog
 * before the request and hides it when a callback runs. On code 0 it calls onChangeSuccess, which
 * rewrites the stored session with the new email and returns to MainActivity on a fresh task.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahemail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class UbahEmailActivity extends AppCompatActivity implements View.OnClickListener, UbahEmailContract.View {

    /**
     * Shows the email field's validation errors; onClick sets and clears them.
     */
    TextInputLayout emailLayout;

    /**
     * Shows the password field's validation errors.
     */
    TextInputLayout passwordLayout;


    EditText emailInput;

    EditText passwordInput;

    Button changeButton;


    /**
     * Read once in onCreate from the session and sent as the token with every change request.
     */
    String userToken;
    String email;

    /**
     * Assigned twice during onCreate, directly and through setPresenter from the presenter's
     * constructor, both times to the same object.
     */
    UbahEmailContract.Presenter presenter;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_email);

        // The constructor calls setPresenter on this activity before returning.
        presenter = new UbahEmailPresenter(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ubah Email");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The toolbar's up arrow just closes this screen instead of navigating to a parent
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        session = new SessionManager(getApplicationContext());
        // Keys here are string literals, while onChangeSuccess reads through SessionManager
        // constants; HashMap.get returns null for an absent key, and that null would be passed on
        // as the token.
        HashMap<String, String> dataLogin = session.getDataLogin();
        userToken = dataLogin.get("userToken");
        email = dataLogin.get("email");

        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        emailInput = findViewById(R.id.et_email);
        passwordInput = findViewById(R.id.et_password);
        changeButton = findViewById(R.id.btn_ubah_email);

        // The activity itself is the listener; onClick dispatches on the view id.
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Checks run in a fixed order: both fields filled, then email format, then password
        // format, and only the first failing check marks its field. Empty fields are the
        // exception, since both are marked together. Example: an empty email with a filled
        // password marks only the email field; a valid email with a bad password marks only the
        // password field. Errors set here stay visible until a tap passes every check.
        switch (view.getId()) {
            case R.id.btn_ubah_email:
                if (!emailInput.getText().toString().isEmpty() && !passwordInput.getText().toString().isEmpty()) {
                    if (JajananValidator.isValidEmail(emailInput.getText().toString())) {
                        if (JajananValidator.isValidPassword(passwordInput.getText().toString())) {
                            // Clears the errors left from an earlier tap before sending the
                            // request.
                            emailLayout.setErrorEnabled(false);
                            passwordLayout.setErrorEnabled(false);
                            presenter.changeEmail(userToken, emailInput.getText().toString(), passwordInput.getText().toString());
                        } else {
                            passwordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                        }
                    } else {
                        emailLayout.setError("Harap Masukan Email Valid");
                    }
                } else {
                    // Each empty field gets its own error, so two empty fields show two errors at
                    // once.
                    if (emailInput.getText().toString().isEmpty()) {
                        emailLayout.setError("Harus Diisi");
                    }

                    if (passwordInput.getText().toString().isEmpty()) {
                        passwordLayout.setError("Harus Diisi");
                    }
                }
                break;
        }
    }

    /**
     * Makes the same request as UbahEmailPresenter.changeEmail but handles the reply inside the
     * activity and does not rewrite the stored session.
     */
    private void ubahEmail(String email, String password) {
        JajananProgressDialog.show(this);
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .ubahEmail(userToken, email, password).enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.body().getCode() == 0) {
                    JajananProgressDialog.dismiss();
                    JajananDialog.dialogGeneral(UbahEmailActivity.this, "Email berhasil di ubah", new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {
                            Intent intent = new Intent(UbahEmailActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });

                } else {
                    JajananProgressDialog.dismiss();
                    JajananDialog.dialogGeneral(UbahEmailActivity.this, response.body().getMsg(), new DialogAction() {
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
                JajananHanding.handling(UbahEmailActivity.this, t);
            }
        });
    }

    /**
     * Called from the presenter's constructor with the same instance that onCreate assigns.
     */
    @Override
    public void setPresenter(UbahEmailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter calls this before each request and calls hideLoading first in either callback,
     * so the dialog is dismissed whichever callback runs.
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
     * Used for a non-zero server code and for a missing body; OK only closes the dialog and leaves
     * the form as typed.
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
     * Receives the Throwable from the presenter's onFailure; how it is shown is left to
     * JajananHanding.
     */
    @Override
    public void showHandling(Throwable t) {
        JajananHanding.handling(this, t);
    }

    /**
     * The new email replaces the old one in the session; the other login values stay. Pressing OK
     * starts MainActivity with NEW_TASK | CLEAR_TASK. This drops the whole back stack, so Back
     * cannot return to this screen.
     */
    @Override
    public void onChangeSuccess() {
        HashMap<String, String> user = session.getDataLogin();
        // setDataLogin takes every stored value, so each one is read back and passed through. Only
        // the email changes, and it is taken from the input box as typed rather than from the
        // server reply.
        session.setDataLogin(user.get(SessionManager.KEY_USER_CODE), user.get(SessionManager.KEY_USER_TOKEN),
                emailInput.getText().toString(), user.get(SessionManager.KEY_NAMA), user.get(SessionManager.KEY_GENDER),
                user.get(SessionManager.KEY_DOB), user.get(SessionManager.KEY_ADDRESS), user.get(SessionManager.KEY_PHONE),
                user.get(SessionManager.KEY_PHOTO));
        JajananDialog.dialogGeneral(UbahEmailActivity.this, "Email berhasil di ubah", new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                Intent intent = new Intent(UbahEmailActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


}
