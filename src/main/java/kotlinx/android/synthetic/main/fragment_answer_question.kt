package kotlinx.android.synthetic.main.fragment_answer_question

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R

// The views of layout/fragment_answer_question.xml, as the synthetic-view plugin used to give them.
val Fragment.questionTextLayout get() = requireView().findViewById<TextInputLayout>(R.id.questionTextLayout)
val Fragment.answerInputEditText get() = requireView().findViewById<EditText>(R.id.answerInputEditText)
val Fragment.submitButton get() = requireView().findViewById<Button>(R.id.submitButton)
