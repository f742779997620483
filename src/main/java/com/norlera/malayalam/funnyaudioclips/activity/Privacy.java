/*
 * Shows a fixed privacy policy as HTML in a WebView under a toolbar with a back arrow. onCreate
 * makes the toolbar the support action bar, sets the arrow drawable and enables it, then loads the
 * HTML string into the WebView. Tapping the arrow sends android.R.id.home to
 * onOptionsItemSelected, which finishes the activity and returns to the screen below.
 */
package com.norlera.malayalam.funnyaudioclips.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norlera.malayalam.funnyaudioclips.R;

public class Privacy extends AppCompatActivity {

    private TextView mToolbarTitle;
    private Toolbar toolbar;
    private WebView mPrivacyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        toolbar = findViewById(R.id.toolbar);
        // The default title is cleared so that only the custom TextView shows "Privacy".
        toolbar.setTitle("");
        mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("Privacy");
        // Must come before the getSupportActionBar calls below, so that those calls act on this
        // toolbar.
        setSupportActionBar(toolbar);

        // API 22 and above use the getDrawable overload that takes a theme, passing null; API 21
        // and below use the single-argument form. Both branches set the same arrow drawable.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp,null));
        } else {

            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        }

        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Despite its name, the view looked up here is a WebView, not a text view.
        mPrivacyInfo = findViewById(R.id.txtPrivacyInfo);


        String mimeType = "text/html";
        String encoding = "utf-8";

        // The policy is one concatenated HTML string. The "\n" characters render as plain
        // whitespace in HTML, so visible line breaks come only from the br and P tags.
        String text = "<html><body style=\"text-align:justify\"><b>Privacy Policy" +
                "\n</b><br><P align=justify>Your privacy is very important to us, and we take it seriously. Please read our Privacy Policy below and let us know if you have any questions or other feedback regarding it. Our privacy policy is very simple. We DO NOT collect your name, location or phone number." +
                "\n\n</P><b>Changes to our Privacy Policy" +
                "\n</b><br><P align=justify>If we decide to change our privacy policy, we will update the Privacy Policy modification date below. We reserve the right to modify our Privacy Policy at any time simply by posting such modification on this site and without any other notification. Any such modification will be effective immediately upon posting on this site. It is your responsibility to review our Privacy Policy from time to time to ensure that you continue to agree with all of its terms. This policy was last modified on 01 July 2017" +
                "\n\n<br><b></P>Do we collect or store any personal informations?" +
                "\n</b><br><P align=justify>We do not collect any personally identifiable information about the users of our apps." +
                "\nWe DO NOT collect your name, location or phone number." +
                "\nWe don’t use cookies in our apps." +
                "\nOur apps do not contain any in-app purchases." +
                "\nOur apps do not interact with any social media sites." +
                "\nOur apps do not require camera permissions or use camera services." +
                "\nOur apps do not require geolocation permissions or use geolocation services." +
                "\n<br><b></P>Automatically Collected Information" +
                "\n</b><br><P align=justify>Application may collect certain information automatically, including, but not limited to, the type of device you use, your devices unique device ID or a unique device identifier, your device operating system. This information will be used to improve the user experience and development of the application and to notify you of new app releases or updates." +
                "\n\n<br><b></P>Do we disclose any information to outside parties?" +
                "\n</b><br><P align=justify>We do not sell, trade, or otherwise transfer to outside parties your personally identifiable information. However, non-personally identifiable visitor information may be used for marketing, advertising, or other uses. We therefore will not distribute your personal information to outside parties without your consent." +
                "\n\n<br><b></P>Age Limitations" +
                "\n</b><br><P align=justify>We never collect or maintain personal information from anyone, including those we actually know are under 13. We do not knowingly contact or do business with children under 13 years of age. If a parent or guardian becomes aware that a child under the age of 13 has attempted to contact and/or do business with us, please contact us, so that we may rectify the situation.." +
                "\n\n<br><b></P>Internet Permission & Advertising?" +
                "\n</b><br><P align=justify>Our apps do typically require internet permissions to get data, play audio/video content on the app and to employ third party ad serving technologies that use certain methods to collect information as a result of ad serving through Services. These companies collect and use information under their own privacy policies. These ad serving technologies are integrated into Services; if you do not want to be subject to this technology, do not use or access Services. Below is a full list of Third Parties, as well as links to their privacy policies: " +
                "\n* Google Advertisement (Google Admob) Admob's privacy policy." +
                "\n\n<br><b></P>Your Consent" +
                "\n</b><br><P align=justify>By using our app, you consent to our privacy policy.</P>" +
                "</body></Html>";

        // text is passed as the format argument rather than as the pattern, so any % inside it is
        // left as it is; the result is wrapped in one space on each side before loading with the
        // given MIME type and encoding.
        mPrivacyInfo.loadData(String.format(" %s ", text), mimeType, encoding);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only delegates to the superclass and returns its result.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home ID is handled here, by finishing the activity and returning true; every
        // other ID falls through to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
