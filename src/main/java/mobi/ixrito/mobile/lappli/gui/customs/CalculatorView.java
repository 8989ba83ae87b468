/*
 * Provides an on-screen calculator that edits a target EditText and handles one binary operation
 * at a time. Digit and dot presses build the left operand until an operator is chosen, then the
 * right one. Choosing another operator, pressing equals or hiding the view computes the pending
 * result with two decimals and writes it back as the new left operand. Showing the view loads the
 * field's current text as the left operand. setTargetEditText must run before key presses or
 * showing the view, since both read the target.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;

import mobi.ixrito.mobile.lappli.R;

public class CalculatorView extends RelativeLayout implements View.OnClickListener {

  private Button buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonZero, buttonAdd,
      buttonSub, buttonMul, buttonDiv, buttonDot;

  private EditText targetEditText;

  /**
   * Text of the first number; after a computation it holds the formatted result.
   */
  private String leftOperand = "";
  private String rightOperand = "";
  /**
   * 'e' means no operator has been chosen; otherwise it holds '+', '-', 'x' or '/'.
   */
  private char operator = 'e';

  public CalculatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    View view = inflate(context, R.layout.custom_calculator, this);

    buttonOne = (Button) view.findViewById(R.id.calculator_one);
    buttonTwo = (Button) view.findViewById(R.id.calculator_two);
    buttonThree = (Button) view.findViewById(R.id.calculator_three);
    buttonFour = (Button) view.findViewById(R.id.calculator_four);
    buttonFive = (Button) view.findViewById(R.id.calculator_five);
    buttonSix = (Button) view.findViewById(R.id.calculator_six);
    buttonSeven = (Button) view.findViewById(R.id.calculator_seven);
    buttonEight = (Button) view.findViewById(R.id.calculator_eight);
    buttonNine = (Button) view.findViewById(R.id.calculator_nine);
    buttonZero = (Button) view.findViewById(R.id.calculator_zero);

    buttonAdd = (Button) view.findViewById(R.id.calculator_add);
    buttonSub = (Button) view.findViewById(R.id.calculator_sub);
    buttonMul = (Button) view.findViewById(R.id.calculator_mul);
    buttonDiv = (Button) view.findViewById(R.id.calculator_div);
    buttonDot = (Button) view.findViewById(R.id.calculator_dot);

    buttonOne.setOnClickListener(this);
    buttonTwo.setOnClickListener(this);
    buttonThree.setOnClickListener(this);
    buttonFour.setOnClickListener(this);
    buttonFive.setOnClickListener(this);
    buttonSix.setOnClickListener(this);
    buttonSeven.setOnClickListener(this);
    buttonEight.setOnClickListener(this);
    buttonNine.setOnClickListener(this);
    buttonZero.setOnClickListener(this);

    buttonAdd.setOnClickListener(this);
    buttonSub.setOnClickListener(this);
    buttonMul.setOnClickListener(this);
    buttonDiv.setOnClickListener(this);
    buttonDot.setOnClickListener(this);

    view.findViewById(R.id.calculator_equal).setOnClickListener(this);
    view.findViewById(R.id.calculator_delete).setOnClickListener(this);
    view.findViewById(R.id.calculator_ok).setOnClickListener(this);
  }

  /**
   * Adds the dot at most once per operand. With no left operand, or once an operator is chosen,
   * the dot goes to the right operand and only after at least one right digit; otherwise the
   * display is left unchanged.
   */
  private void appendDot(CharSequence buttonValue){
    boolean contentChanged=true;
    if ("".equals(leftOperand) || operator != 'e') {
      if (!"".equals(rightOperand) && !rightOperand.contains(buttonValue)) {
        rightOperand = rightOperand + buttonValue;
      } else {
        contentChanged = false;
      }
    } else {
      if (!leftOperand.contains(buttonValue)) {
        leftOperand = leftOperand + buttonValue;
      } else
        contentChanged =false;
    }
    if(contentChanged)
      setTextOnTargetEditText(targetEditText.getText() + buttonValue.toString());
  }

  /**
   * The display and the operand are updated separately: a lone "0" on screen is replaced by the
   * new digit, but the digit is still appended to the operand, so 0 then 5 shows "5" while the
   * operand reads "05".
   */
  private void appendDigit(CharSequence buttonValue) {
    String currentString = targetEditText.getText().toString();
    CharSequence newContent = buttonValue;
    //Cannot append a 0 to "0"
    if (("0".equals(buttonValue) && "0".equals(currentString))) {
      newContent = "0";
    }
    else if ("0".equals(currentString)) {
      newContent = buttonValue;
    } else {
      newContent = currentString + buttonValue.toString();
    }
    if (operator == 'e') {
      leftOperand = leftOperand + buttonValue;
    } else {
      rightOperand = rightOperand + buttonValue;
    }
    setTextOnTargetEditText(newContent.toString());
  }

  /**
   * Ignored until a left operand exists. A pending operation is computed first, so a chain keeps
   * going from its result, and two operators in a row drop the first. Any label other than +, - or
   * x counts as division, and the label is appended to the display.
   */
  private void setOperator(CharSequence buttonValue) {
    if ("".equals(leftOperand)) return;
    if (operator != 'e') {
      computeResult();
    }
    if (buttonValue.charAt(0) == '+' || buttonValue.charAt(0) == '-' || buttonValue.charAt(0) == 'x') {
      operator = buttonValue.charAt(0);
    } else {
      operator = '/';
    }
    setTextOnTargetEditText(targetEditText.getText() + buttonValue.toString());
  }

  /**
   * Without both operands it only redraws the left operand and drops the operator and the right
   * operand.
   */
  private void computeResult() {
    String result = "";
    if ("".equals(leftOperand) || "".equals(rightOperand)) {
      setTextOnTargetEditText(leftOperand);
      result = "";
      rightOperand = result;
      operator = 'e';
    } else {
      try{
        // The left operand may be text loaded from the field or an earlier formatted result, so
        // spaces are removed and commas become dots before parsing; the right operand was typed
        // here and is parsed as is.
        double a = Double.parseDouble(leftOperand.replace(" ", "").replace(',', '.'));
        double b = Double.parseDouble(rightOperand);
        double flux = 0.0;
        switch (operator) {
          case '+':
            flux = a + b;
            break;
          case '-':
            flux = a - b;
            break;
          case '/':
            // Division by zero leaves flux at 0.0, so zero is written back.
            if (b != 0.0) {
              flux = a / b;
            }
            break;
          case 'x':
            flux = a * b;
            break;
        }
        result = ConversionHelper.convertDoubleToStringDecimal(flux, 2);
      }
      catch (Exception e){
        e.printStackTrace();
      }

      operator = 'e';
      leftOperand = result;
      rightOperand = "";
      setTextOnTargetEditText(result);
    }
  }

  private void clearAll() {
    leftOperand = "";
    rightOperand = "";
    operator = 'e';
    setTextOnTargetEditText("");
  }

  private void setTextOnTargetEditText(String text) {
    // Placing the cursor at the end keeps later edits after the new text.
    targetEditText.setText(text);
    Selection.setSelection(targetEditText.getText(), targetEditText.length());
  }

  /**
   * Digits, operators and the dot pass the button's own label, so the handlers depend on those
   * labels being the characters they compare.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.calculator_one:
      case R.id.calculator_two:
      case R.id.calculator_three:
      case R.id.calculator_four:
      case R.id.calculator_five:
      case R.id.calculator_six:
      case R.id.calculator_seven:
      case R.id.calculator_eight:
      case R.id.calculator_nine:
      case R.id.calculator_zero:
        appendDigit(((Button) v).getText());
        break;
      case R.id.calculator_add:
      case R.id.calculator_sub:
      case R.id.calculator_mul:
      case R.id.calculator_div:
        setOperator(((Button) v).getText());
        break;
      case R.id.calculator_dot:
        appendDot(((Button) v).getText());
        break;
      case R.id.calculator_delete:
        clearAll();
        break;
      case R.id.calculator_equal:
        computeResult();
        break;
      case R.id.calculator_ok:
        setVisibility(GONE);
        break;
    }
  }

  /**
   * A tap on the field or any focus change on it hides the calculator, which applies a pending
   * operation through setVisibility.
   */
  public void setTargetEditText(EditText target) {
    targetEditText = target;
    targetEditText.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setVisibility(GONE);
      }
    });

    targetEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        setVisibility(GONE);
      }
    });
  }

  /**
   * Showing reloads the state from the field. A switch to GONE from any other visibility computes
   * the pending result, while GONE on an already hidden view does nothing more.
   */
  @Override public void setVisibility(int visibility) {
    if (visibility == VISIBLE) {
      leftOperand = targetEditText.getText().toString();
      rightOperand = "";
      operator = 'e';
    } else if (getVisibility() != GONE && visibility == GONE) {
      computeResult();
    }

    super.setVisibility(visibility);
  }

}
