/*
 * Runs the email-and-password login as the view of LoginPresenter. A click on the login button
 * checks both fields locally, and only if all checks pass does it call presenter.login with a
 * DeviceInfo read at that moment. The presenter wraps the request in showLoading and hideLoading
 * and ends in onLoginSuccess, showDialogError or showHandling. On success the account and the
 * login flag go to SessionManager before MainActivity starts. The register button and the
 * toolbar's back arrow are the other ways off this screen.
 */
package com.dalvevan.jajananrakyatuser.activity.login;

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
import com.dalvevan.jajananrakyatuser.activity.register.RegisterActivity;
import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananValidator;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;

/**
 * Login with email and password. A successful login is stored in the session and the home screen
 * opens as a fresh task.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginContract.View {

    TextInputLayout emailLayout, passwordLayout;
    EditText emailField, passwordField;
    Button loginButton, registerButton;

    /**
     * This is set by LoginPresenter's constructor through setPresenter, then again to the same
     * object by the assignment in onCreate.
     */
    LoginContract.Presenter presenter;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        session = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The up arrow only finishes this screen, returning to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        emailLayout = findViewById(R.id.input_layout_email);
        passwordLayout = findViewById(R.id.input_layout_password);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        registerButton = findViewById(R.id.btn_to_regis);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the view id chooses the action.
        switch (view.getId()) {
            case R.id.btn_login:
                // Same order as the other forms: both fields filled, then the email format, then
                // the password rule; only the first failing check shows its message.
                if (!emailField.getText().toString().isEmpty() && !passwordField.getText().toString().isEmpty()) {
                    if (JajananValidator.isValidEmail(emailField.getText().toString())) {
                        if (JajananValidator.isValidPassword(passwordField.getText().toString())) {
                            // Errors left from an earlier attempt are cleared only when every
                            // check passes. A failing check sets its own message and leaves the
                            // other field's old error as it was.
                            emailLayout.setErrorEnabled(false);
                            passwordLayout.setErrorEnabled(false);
                            // DeviceInfo is read at the moment of the click, so it carries the
                            // location known then.
                            presenter.login(emailField.getText().toString(), passwordField.getText().toString(), new DeviceInfo(this));
                        } else {
                            passwordLayout.setError("Password harus terdiri dari minimal 8 character, huruf besar dan angka");
                        }
                    } else {
                        emailLayout.setError("Harap Masukan Email Valid");
                    }
                } else {
                    // Both checks run, so two empty fields show two errors. The format checks wait
                    // until both fields are filled.
                    if (emailField.getText().toString().isEmpty()) {
                        emailLayout.setError("Harus Diisi");
                    }

                    if (passwordField.getText().toString().isEmpty()) {
                        passwordLayout.setError("Harus Diisi");
                    }
                }
                break;

            case R.id.btn_to_regis:
                // Register opens above this screen, which stays in the back stack.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        JajananProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    @Override
    public void showDialogError(String msg) {
        JajananDialog.dialogGeneral(this, msg, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void showHandling(Throwable t) {
        JajananHanding.handling(this, t);
    }

    @Override
    public void onLoginSuccess(DataLoginModel data) {
        // The nine account fields are stored before setLogin(true), so anything that sees the flag
        // also finds the account.
        session.setDataLogin(data.getUserCode(), data.getToken(), data.getEmail(), data.getName(),
                data.getGender(), data.getDob(), data.getAddress(), data.getPhone(), data.getPhoto());
        session.setLogin(true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, including this one and any
        // earlier MainActivity. Back from the new home screen therefore does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
