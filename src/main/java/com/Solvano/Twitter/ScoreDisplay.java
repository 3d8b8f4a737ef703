/*
 * Writes a score into one of the given activity's scorecard TextViews, chosen by a zero-based
 * column index. The upper section has six slots and the lower section seven; indexes outside those
 * ranges leave the screen unchanged.
 */
package com.Solvano.Twitter;

import android.app.Activity;
import android.widget.TextView;

import com.Solvano.Droidzee.R;

public final class ScoreDisplay
{
  /**
   * Columns 0 to 4 each set their view and return. Column 5 drops out of the switch and reaches
   * the SixScore line below it. Example: column 5 with score 18 shows "18" in SixScore, while
   * column 6 or -1 hits default and returns.
   */
  public static void setUpperScore(Activity activity, int column, int score)
  {
    switch (column)
    {
      default:
        return;
      case 0:
        ((TextView)activity.findViewById(R.id.OneScore)).setText("" + score);
        return;
      case 1:
        ((TextView)activity.findViewById(R.id.TwoScore)).setText("" + score);
        return;
      case 2:
        ((TextView)activity.findViewById(R.id.ThreeScore)).setText("" + score);
        return;
      case 3:
        ((TextView)activity.findViewById(R.id.FourScore)).setText("" + score);
        return;
      case 4:
        ((TextView)activity.findViewById(R.id.FiveScore)).setText("" + score);
        return;
      case 5:
    }
    ((TextView)activity.findViewById(R.id.SixScore)).setText("" + score);
  }

  /**
   * Same pattern with indexes 0 to 6. Only column 6 falls out of the switch to set YahtzeeScore;
   * every other value outside the range returns through default.
   */
  public static void setLowerScore(Activity activity, int column, int score)
  {
    switch (column)
    {
      default:
        return;
      case 0:
        ((TextView)activity.findViewById(R.id.ThreeKindScore)).setText("" + score);
        return;
      case 1:
        ((TextView)activity.findViewById(R.id.FourKindScore)).setText("" + score);
        return;
      case 2:
        ((TextView)activity.findViewById(R.id.FullHouseScore)).setText("" + score);
        return;
      case 3:
        ((TextView)activity.findViewById(R.id.SmallStrtScore)).setText("" + score);
        return;
      case 4:
        ((TextView)activity.findViewById(R.id.StraightScore)).setText("" + score);
        return;
      case 5:
        ((TextView)activity.findViewById(R.id.ChanceScore)).setText("" + score);
        return;
      case 6:
    }
    ((TextView)activity.findViewById(R.id.YahtzeeScore)).setText("" + score);
  }
}
