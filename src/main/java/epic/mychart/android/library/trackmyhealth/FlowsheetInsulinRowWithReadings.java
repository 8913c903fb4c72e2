package epic.mychart.android.library.trackmyhealth;

import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.graphics.GraphView;

/**
 * Row w/ readings type to display insulin
 * information.
 */
public class FlowsheetInsulinRowWithReadings extends FlowsheetRowWithReadings{

    /**
     * Strings "2", "3" and "5" are the codes that setDisplayInterval writes; "2" is also its day
     * and fallback code.
     */
    public String displayInterval = "2"; //Value used if interval is not set

    public FlowsheetRowWithReadings basalRow;
    public FlowsheetRowWithReadings bolusRow;

    /**
     * Creates an insulin row from its basal and bolus rows
     * @param basalRow  Row holding basal readings
     * @param bolusRow  Row holding bolus readings
     */
    public FlowsheetInsulinRowWithReadings(FlowsheetRowWithReadings basalRow, FlowsheetRowWithReadings bolusRow, String category, String unitLabel){
        super();

        this.basalRow = basalRow;
        this.bolusRow = bolusRow;
        this.setDescription("insulin");
        this.setSortKey(category);
        this.setName(unitLabel);
        // The insulin row takes its order from the basal row's precision, so basalRow must not be
        // null.
        this.setOrder(this.basalRow.getPrecision());
    }

    /***********
     * Getters
     **********/

    /**
     * Method to retrieve the interval which this row is showing
     * @return  Interval
     */
    public String getDisplayInterval(){
        return this.displayInterval;
    }

    /**
     * Bolus getter
     * @return  Flowsheet containing all bolus readings within row
     */
    public FlowsheetRowWithReadings getBolusRow(){
        return this.bolusRow;
    }

    /**
     * Basal getter
     * @return Flowsheet containing all basal readings within row
     */
    public FlowsheetRowWithReadings getBasalRow(){
        return this.basalRow;
    }

    @Override
    public boolean isPrimary(){
        return true;
    }

    @Override
    public GraphView.GraphType getGraphType(){
        return GraphView.GraphType.INSULIN;
    }

    @Override
    public boolean hasReadings(){
        return  this.basalRow.hasReadings() ||
                this.bolusRow.hasReadings();
    }

    @Override
    public FlowsheetInsulinRowWithReadings copy(){
        // Sub-rows are copied with their own readings; readings of this combined row are then
        // copied separately and not re-split.
        FlowsheetInsulinRowWithReadings row = new FlowsheetInsulinRowWithReadings(this.basalRow.copy(), this.bolusRow.copy(), this.getCategory(), this.getUnitLabel());
        row.setReadings(super.copy().getReadings());
        row.displayInterval = this.displayInterval;

        return row;
    }

    @Override
    public void clearReadings(){
        // Clears this row and both sub-rows, keeping the combined readings in step with the split
        // ones.
        super.clearReadings();

        this.basalRow.clearReadings();
        this.bolusRow.clearReadings();
    }

    /***********
     * Setters
     *********/

    @Override
    public void addReading(FlowsheetReading reading){
        // Every reading goes into the combined row; it is also added to at most one sub-row, and
        // one that is neither basal nor bolus stays only here.
        super.addReading(reading);

        if(reading.isBasal()) //Sub-optimal. Try to find another way...
            this.basalRow.addReading(reading);
        else if(reading.isBolus())
            this.bolusRow.addReading(reading);
    }

    /**
     * Method to set the interval which this row is showing
     * @param interval  Interval type
     */
    public void setDisplayInterval(DayWeekMonthYear interval){
        // Week and month share code "3"; an interval this method does not name falls back to "2",
        // like day.
        if(interval == DayWeekMonthYear.DAY)
            this.displayInterval = "2";
        else if(interval == DayWeekMonthYear.WEEK) //Special type
            this.displayInterval = "3";
        else if(interval == DayWeekMonthYear.MONTH) //Same days type
            this.displayInterval = "3";
        else if(interval == DayWeekMonthYear.YEAR) //Same day type
            this.displayInterval = "5";
        else //Default type
            this.displayInterval = "2";
    }
}
