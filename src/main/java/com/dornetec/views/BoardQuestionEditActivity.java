/*
 * Lets the user change the text of an existing board question. onCreate shows the board tag and
 * image and the asker's picture or initials from intent extras, and prefills the editor with the
 * question text. On save, non-blank text is sent through BoardController.createQuestion with the
 * existing questionID and copied into MyQuestionAnswerDetailsActivity.question_txt, then the
 * screen closes.
 */
package com.dornetec.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.dornetec.commons.MaterialRippleLayout;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.BoardController;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class BoardQuestionEditActivity extends AppCompatActivity {
    static RequestOptions options = new RequestOptions();
    static BoardController boardController;
    static SweetAlertDialog sweetAlertDialog;
    public static Activity class_instance;
    public static Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        try{
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_board_question_edit );
        boardController = BoardController.getInstance( this );
        class_instance = this;

     TextView board_tag =  (TextView) findViewById(R.id.board_tag);
     ImageView board_img =  (ImageView) findViewById(R.id.board_img);
            // A separate try so a failure showing the tag or board image does not skip the rest of
            // setup.
            try {
                board_tag.setText(getIntent().getExtras().getString("tag"));
                // Shows the add_cover drawable until the board image loads; thumbnail(0.5f) loads
                // a half-size version first.
                com.bumptech.glide.Glide.with( AppController.getContext())
                        .load( getIntent().getExtras().getString("image") )
                        .thumbnail( 0.5f ).placeholder( R.drawable.add_cover )
                        .apply(RequestOptions.circleCropTransform()).diskCacheStrategy( DiskCacheStrategy.ALL ).into( board_img );
            } catch ( Exception err ){
                err.printStackTrace();
            }
     ImageView reply_user_img =  (ImageView) findViewById( R.id.reply_user_img
     );
     TextView reply_name_text_img =  (TextView) findViewById( R.id.reply_name_text_img );
      TextView reply_name_txt =  (TextView) findViewById( R.id.reply_name_txt );
    // The extras are expected to hold askedUserImage, askedUsername, boardID, questionID and
    // question; boardID and questionID are final because the save handler reads them.
    String askedUserImage =  getIntent().getExtras().getString("askedUserImage");
    String askedUsername=  getIntent().getExtras().getString("askedUsername");
    final String boardID =  getIntent().getExtras().getString("boardID");
    final String questionID =  getIntent().getExtras().getString("questionID");
    String question =  getIntent().getExtras().getString("question");
 final EditText reply_edit_txt = (EditText) findViewById( R.id.reply_edit_txt );
      reply_edit_txt.setText( question );
   // A null or empty picture URL falls back to initials built from askedUsername.
   if( askedUserImage != null && !askedUserImage.equalsIgnoreCase( "" ) ) {
                    com.bumptech.glide.Glide.with( AppController.getContext() ).load( askedUserImage ).diskCacheStrategy( DiskCacheStrategy.ALL ).apply(RequestOptions.circleCropTransform()).diskCacheStrategy( DiskCacheStrategy.ALL ).into( reply_user_img );
                    reply_user_img.setVisibility( View.VISIBLE );
                    reply_name_text_img.setVisibility( View.GONE );
                }else{
                    // no picture: show the asker's initials instead
                    reply_user_img.setVisibility( View.GONE );
                    reply_name_text_img.setVisibility( View.VISIBLE );
                    if( askedUsername.trim().contains(" ") ){
                        String[] tokens =  askedUsername.split("\\s+");
                        // Two or more words give two uppercase initials, e.g. "ann lee" gives
                        // "AL".
                        reply_name_text_img.setText(  String.valueOf( tokens[0].toUpperCase().charAt(0) )+ String.valueOf( tokens[1].toUpperCase().charAt(0) ) );
                    }else{
                        // A single word shows only its first character with case unchanged, e.g.
                        // "ann" gives "a".
                        reply_name_text_img.setText( String.valueOf( askedUsername.charAt(0) ) );
                    }

                }

MaterialRippleLayout back_img_layout = (MaterialRippleLayout) findViewById( R.id.back_img_layout );
        back_img_layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );



    reply_name_txt.setText(askedUsername );
 Button reply_btn = (Button) findViewById( R.id.reply_btn);
 Button cancel_btn = (Button) findViewById( R.id.cancel_btn);

        cancel_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        reply_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // Blank or whitespace-only text only shows a toast and keeps the screen open.
                    if( reply_edit_txt.getText().toString().trim().equalsIgnoreCase( "" ) ){
                        Toast.makeText(  class_instance , "Question can not be left blank", Toast.LENGTH_SHORT).show();
                    }else{
                        // Passing the existing questionID sends an update of that question, not a
                        // new one.
                        boardController.createQuestion(  boardID ,reply_edit_txt.getText().toString().trim(), questionID );
                        // Writes the new text straight into the details screen's static view so it
                        // shows the edit on return; that screen's field must already be set,
                        // otherwise the catch stops before the toast and finish.
                        MyQuestionAnswerDetailsActivity.question_txt.setText( reply_edit_txt.getText().toString().trim() );
                        Toast.makeText(  class_instance , "Question updated successfully", Toast.LENGTH_SHORT).show();
                        // The toast and finish follow directly once createQuestion returns.
                        class_instance.finish();
                    }
                } catch ( Exception err)  {
                    err.printStackTrace();
                }
            }
        } );


    }catch ( Exception err){
        err.printStackTrace();
    }


    }
}
