/*
 * Runs the registration screen, which creates a RegisterPresenter that hands itself back through
 * setPresenter. Each edit that leaves a valid address in the email field asks the presenter to
 * check it, and the answer, through onEmailExist or onEmailAvailable, sets the emailExists flag
 * and the email error. The register button checks the fields locally, including that flag, and
 * only then calls presenter.register, whose result returns as onRegisterSuccess or
 * onRegisterFailed. Loading, message and failure callbacks route to the shared progress and dialog
 * helpers.
 */
package com.dalvevan.jajananrakyatuser.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananValidator;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Response;

/**
 * *I implement interface on presenter and view, so, in this class i will implement
 * interface declared in view
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, RegisterContract.View {
    //init objext
    EditText emailField, nameField, phoneField, passwordField, confirmPasswordField;
    /**
     * loginButton is bound to btn_to_regis, which onClick treats as the link to LoginActivity.
     */
    Button registerButton, loginButton;
    //for presenter
    RegisterContract.Presenter presenter;
    /**
     * Each layout wraps the matching field and shows that field's error text;
     * setErrorEnabled(false) is how the code clears one.
     */
    TextInputLayout emailLayout, nameLayout, phoneLayout, passwordLayout, confirmPasswordLayout;
    //state variabel, i will use it in conditional flow below
    boolean emailExists = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first so the findViewById calls below find their views; the
        // presenter built next assigns this.presenter again from its constructor, through
        // setPresenter, with the same object.
        setContentView(R.layout.activity_register);
        //inisialisasi presenter
        presenter = new RegisterPresenter(this);
        //initial component inside this activity
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, hence the check; the navigation click below sends the
        // up arrow to onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emailField = findViewById(R.id.et_email);
        nameField = findViewById(R.id.et_nama);
        phoneField = findViewById(R.id.et_phone);
        passwordField = findViewById(R.id.et_password);
        confirmPasswordField = findViewById(R.id.et_konfirmasi_password);

        registerButton = findViewById(R.id.btn_register);
        loginButton = findViewById(R.id.btn_to_regis);

        emailLayout = findViewById(R.id.input_layout_email);
        nameLayout = findViewById(R.id.input_layout_nama);
        phoneLayout = findViewById(R.id.input_layout_phone);
        passwordLayout = findViewById(R.id.input_layout_password);
        confirmPasswordLayout = findViewById(R.id.input_layout_konfirmasi_password);

        //add text change listener to email field, use this listener to check user is available on databse before register
        emailField.addTextChangedListener(emailWatcher);

        //add on click listener to component inside this activity
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }


    //handling button click action with switch case
    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id; a click from any other
        // view falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_register:
                // Step one: if any of the five fields is empty, every empty one gets the required
                // error, every filled one has its error cleared, and nothing is sent. For example,
                // with only the phone empty, only phoneLayout shows an error.
                if (emailField.getText().toString().isEmpty() || passwordField.getText().toString().isEmpty() || nameField.getText().toString().isEmpty()
                        || phoneField.getText().toString().isEmpty() || confirmPasswordField.getText().toString().isEmpty()) {

                    if (emailField.getText().toString().isEmpty()) {
                        emailLayout.setError("Harus Diisi");
                    } else {
                        emailLayout.setErrorEnabled(false);
                    }

                    if (nameField.getText().toString().isEmpty()) {
                        nameLayout.setError("Harus Diisi");
                    } else {
                        nameLayout.setErrorEnabled(false);
                    }

                    if (phoneField.getText().toString().isEmpty()) {
                        phoneLayout.setError("Harus Diisi");
                    } else {
                        phoneLayout.setErrorEnabled(false);
                    }

                    if (passwordField.getText().toString().isEmpty()) {
                        passwordLayout.setError("Harus Diisi");
                    } else {
                        passwordLayout.setErrorEnabled(false);
                    }

                    if (confirmPasswordField.getText().toString().isEmpty()) {
                        confirmPasswordLayout.setError("Harus Diisi");
                    } else {
                        confirmPasswordLayout.setErrorEnabled(false);
                    }
                } else {
                    // Step two runs only when all fields are filled and stops at the first failing
                    // check, in this order: email format, the emailExists flag, password rule,
                    // confirmation rule, then that both passwords match. This branch sets errors
                    // but clears none.
                    if (JajananValidator.isValidEmail(emailField.getText().toString())) {
                        // emailExists starts false and changes only in onEmailExist and
                        // onEmailAvailable, so if no availability answer has arrived, for example
                        // after a failed check, this check passes.
                        if (!emailExists) {
                            if (JajananValidator.isValidPassword(passwordField.getText().toString())) {
                                // The confirmation is held to the same rule before equality is
                                // tested, so a confirmation that fails the rule gets the rule
                                // error on its own field rather than the mismatch toast.
                                if (JajananValidator.isValidPassword(confirmPasswordField.getText().toString())) {
                                    if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                                        // Values are read as typed, without trimming; the
                                        // presenter reorders them to name, phone, email, password
                                        // for the API call, shows the loading dialog, and answers
                                        // through onRegisterSuccess, onRegisterFailed or
                                        // showHandling.
                                        presenter.register(emailField.getText().toString(), nameField.getText().toString(),
                                                phoneField.getText().toString(), passwordField.getText().toString());
                                    } else {
                                        // A mismatch is reported only as a toast, so no field
                                        // error is set for it.
                                        Toasty.error(RegisterActivity.this, "Konfirmasi password tidak sama", Toast.LENGTH_SHORT, true).show();
                                    }
                                } else {
                                    confirmPasswordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                                }
                            } else {
                                passwordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                            }
                        } else {
                            emailLayout.setError("Email Sudah Terpakai");
                        }
                    } else {
                        emailLayout.setError("Harap Masukan Email Secara Valid");
                    }

                }


                break;

            case R.id.btn_to_regis:

                // LoginActivity is started on top without finishing this screen, so Back from
                // login returns to this screen.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    private void register(String email, String nama, String hp, String passwordAja) {
        JajananProgressDialog.show(this);
        Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .register(nama, hp, email, passwordAja).enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                JajananProgressDialog.dismiss();
                if (response.body().getCode() == 0) {
                    JajananDialog.dialogGeneral(RegisterActivity.this, "Registrasi Berhasil", new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            RegisterActivity.this.finish();
                        }
                    });
                } else {
                    JajananDialog.dialogGeneral(RegisterActivity.this, response.body().getMsg(), new DialogAction() {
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
                JajananHanding.handling(RegisterActivity.this, t);
            }
        });
    }

    /**
     * *this method for check user availability
     */
    private void userExist(String email) {
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .userExist(email)
                .enqueue(new retrofit2.Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.body().getCode() == 0) {//jika benar artinya user sudah ada
                            emailExists = true;//maka flag menjadi true
                            //showing error layout
                            emailLayout.setError("Email Sudah Terpakai");
                        } else {
                            //when email doesnt exists
                            emailExists = false;
                            emailLayout.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {

                    }
                });
    }


    /**
     * Only delegates to the default behaviour, which finishes this activity; the toolbar's up
     * arrow comes here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    //override interface from view, here I will implement what method declared inside view class
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // Called from RegisterPresenter's constructor during onCreate, so the field already holds
        // that presenter before any listener can fire.
        this.presenter = presenter;
    }

    /**
     * The presenter calls this as a registration request starts and calls hideLoading in both its
     * response and failure callbacks, so each request's dialog is dismissed whichever way it ends.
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
     * Shows msg in the shared one-button dialog; OK only cancels the dialog and leaves the form as
     * it was.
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
     * Receives network failures from both presenter calls and, for an availability check, an
     * HttpException built from a response that had no body.
     */
    @Override
    public void showHandling(Throwable t) {
        JajananHanding.handling(this, t);
    }

    @Override
    public void goToMainActivity() {

    }


    @Override
    public void onRegisterSuccess() {
        // Shown for a response with code 0; nothing leaves this screen until OK is pressed.
        JajananDialog.dialogGeneral(this, "Registrasi Berhasil", new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a LoginActivity already lower in the task is
                // brought back with the activities above it removed; finish() then removes this
                // screen in either case, so Back cannot return to the filled form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RegisterActivity.this.finish();
            }
        });
    }

    @Override
    public void onRegisterFailed(String msg) {
        // msg is the server's message for a nonzero code, or the HTTP status message when the
        // response had no body.
        JajananDialog.dialogGeneral(this, msg, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onEmailExist() {
        // Sets the flag onClick reads and shows the same text onClick uses for a taken email;
        // answers for an email that has since been replaced by a newer check never get here, since
        // the presenter drops them.
        emailExists = true;
        emailLayout.setError("Email Sudah Terpakai");
    }

    @Override
    public void onEmailAvailable() {
        // Clearing the flag lets the next register click pass the existence check;
        // setErrorEnabled(false) also removes any other email error, such as the format error.
        emailExists = false;
        emailLayout.setErrorEnabled(false);
    }


    /**
     * * implementasi text watcher, I will setup this listener on component email field in this view
     */
    private final TextWatcher emailWatcher = new TextWatcher() {
        // TextWatcher requires these two callbacks; nothing is needed before or during the edit,
        // since the check uses the final text.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Kosong ya bang
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Kosong ya bang
        }

        // Runs after every edit, but a check is sent only once the text is a valid email. Each
        // further valid edit sends another check, and only the answer to the latest one sets
        // emailExists. An edit to an invalid address sends nothing and keeps the old flag.
        @Override
        public void afterTextChanged(Editable s) {
            if (JajananValidator.isValidEmail(s.toString())) {
                // The check needs no button press and shows no loading dialog; ceckUser records
                // this address as the latest one before sending it.
                presenter.ceckUser(s.toString());
            }
        }
    };
}
