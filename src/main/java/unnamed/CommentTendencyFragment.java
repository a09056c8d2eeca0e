/*
 * Shows two line-chart tabs, student numbers and scores, for a presenter that loads them and calls
 * back with the results. The presenter is created once the activity exists. Each tab change,
 * switch change or reload tap then asks it for the current tab's data. Results go to the pager
 * adapter, which swaps the list and rebuilds only the current chart. A switch index stored in the
 * presenter picks five weekly points or seven daily points; the adapter reads it on every rebuild,
 * so it must be set before a load.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeChartModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.main.TXECommentHomeActivity;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.TXSwitchView;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentTendencyFragment extends TxBaseFragment implements CommentTendencyView {

    public PagerSlidingTabStrip tabStrip;
    public TXSwitchView switchView;
    public UnScrollViewPager viewPager;
    public LinearLayout reloadLayout;
    /**
     * Created in onCreateView and kept for the view's life; the show callbacks write their data
     * into it.
     */
    public ChartPagerAdapter chartAdapter;
    /**
     * Null until onActivityCreated creates the presenter; every load below goes through it.
     */
    public CommentTendencyContract presenter;

    /**
     * The campus context goes into the argument bundle so it survives fragment recreation.
     */
    public static CommentTendencyFragment newInstance(CampusContext txContext) {
        CommentTendencyFragment fragment = new CommentTendencyFragment();

        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, txContext);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        new CommentTendencyPresenter(this);

        // The presenter is bound by the constructor above through setPresenter, so it must be
        // created before this call reads it. Page 0 loads the student numbers and page 1 the
        // scores, the same mapping used by the tab, switch and reload handlers.
        if (viewPager.getCurrentItem() == 0) {
            presenter.loadStudentNumbers();
        } else if (viewPager.getCurrentItem() == 1) {
            presenter.loadScores();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.txe_fragment_comment_tendency, container, false);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.ps_tab);
        switchView = (TXSwitchView) view.findViewById(R.id.sv_switch);
        viewPager = (UnScrollViewPager) view.findViewById(R.id.vp_charts);
        reloadLayout = (LinearLayout) view.findViewById(R.id.ll_reload);
        // A fresh adapter for each view creation, so the placeholder data comes back whenever the
        // view is rebuilt.
        chartAdapter = new ChartPagerAdapter();
        viewPager.setAdapter(chartAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setSmoothScrollEnabled(false);
        // Page changes come through the tab strip listener; each newly selected page triggers its
        // own load, the same as the reload and switch handlers.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    presenter.loadStudentNumbers();
                } else if (position == 1) {
                    presenter.loadScores();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        switchView.setSwitchListener(new TXSwitchView.OnSwitchListener() {
            @Override
            public void onSwitched(int currIndex) {
                onSwitchChanged(currIndex);
            }
        });

        // The reload layout is shown by showError; tapping it retries whichever tab is current.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 0) {
                    presenter.loadStudentNumbers();
                } else if (viewPager.getCurrentItem() == 1) {
                    presenter.loadScores();
                }
            }
        });

        return view;
    }

    /**
     * Stores the index in the presenter before loading, because instantiateItem and the axis
     * formatter read getCurrentPage: 0 gives five weekly points, 1 gives seven daily points.
     */
    public void onSwitchChanged(int index) {
        presenter.setCurrentPage(index);
        if (viewPager.getCurrentItem() == 0) {
            presenter.loadStudentNumbers();
        } else if (viewPager.getCurrentItem() == 1) {
            presenter.loadScores();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter must already have been set by onActivityCreated, or this call throws.
        presenter.destroy();
    }

    @Override
    public void setPresenter(CommentTendencyContract presenter) {
        this.presenter = presenter;
    }


    /**
     * Builds one LineChart per page from the student list or the score list; the flags choose
     * between a hidden placeholder chart and a drawn data chart.
     */
    public class ChartPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.d {

        /**
         * True while the matching list still holds the constructor's placeholder: its data set is
         * hidden and the student axis is fixed. The set methods clear the flag.
         */
        public boolean studentLoaded, scoreLoaded;
        public List<TXECommentHomeChartModel> studentData, scoreData;

        /**
         * Seeds both lists with five zero-valued entries, so the x-axis formatter has date ranges
         * to label before any data arrives.
         */
        public ChartPagerAdapter() {
            studentData = new ArrayList<>();
            scoreData = new ArrayList<>();

            DateFormatter now = new DateFormatter(System.currentTimeMillis());
            for (int i = 0; i < 5; i++) {
                TXECommentHomeChartModel commentHomeChartModel = new TXECommentHomeChartModel();
                TXECommentHomeChartModel scoreModel = new TXECommentHomeChartModel();
                // 604800000 ms is seven days. Entry i runs from now minus (4 - i) weeks to one
                // millisecond before the next entry's start. So i = 4 starts at now and ends just
                // under a week later, and i = 0 starts four weeks back.
                DateFormatter mStartTime = new DateFormatter(now.getMillis() - (4 - i) * 604800000L);
                DateFormatter mEndTime = new DateFormatter(now.getMillis() - (3 - i) * 604800000L - 1L);
                commentHomeChartModel.value = 0;
                scoreModel.value = 0;
                commentHomeChartModel.startTime = mStartTime;
                commentHomeChartModel.endTime = mEndTime;
                scoreModel.startTime = mStartTime;
                scoreModel.endTime = mEndTime;
                studentData.add(commentHomeChartModel);
                scoreData.add(scoreModel);
            }
            // Marks both lists as placeholders, so their charts start hidden.
            studentLoaded = scoreLoaded = true;
        }


        @Override
        public CharSequence b(int position) {
            return position == 0 ? getString(R.string.txe_comment_student_number) : getString(R.string.txe_comment_student_score);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Replaces the contents in place, keeping the same list object that the formatter reads.
         * It then clears the flag and asks the pager to re-query item positions. A null list
         * throws from addAll.
         */
        public void setStudentData(List<TXECommentHomeChartModel> list) {
            studentLoaded = false;
            studentData.clear();
            studentData.addAll(list);
            notifyDataSetChanged();
        }

        public void setScoreData(List<TXECommentHomeChartModel> list) {
            scoreLoaded = false;
            scoreData.clear();
            scoreData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Reads the page index stored as the chart's tag. Only the current page's chart reports
         * POSITION_NONE, so notifyDataSetChanged destroys and rebuilds that one and leaves the
         * other page as drawn.
         */
        @Override
        public int getItemPosition(Object object) {
            LineChart lineChart = (LineChart) object;
            int position = (int) lineChart.getTag();
            if (position == viewPager.getCurrentItem()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        // Sends a tap at the given point so the chart highlights the value there
        public final void simulateTouch(View view, float x, float y) {
            long now = System.currentTimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now + 200, now + 200,
                    MotionEvent.ACTION_UP, x, y, 0);
            view.onTouchEvent(down);
            view.onTouchEvent(up);
            // Both events come from the MotionEvent pool and go back to it only after the view has
            // handled them.
            down.recycle();
            up.recycle();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from b, so the tab strip and the pager show the same text: the student
            // number title for page 0 and the score title for any other page.
            return b(position);
        }

        @Override
        public View c(int position) {
            return null;
        }

        @Override
        public int a(int position) {
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new chart is built on every call; no chart view is reused across instantiate and
            // destroy.
            LineChart lineChart = new LineChart(container.getContext());
            List<Entry> entries = new ArrayList<>();
            float maxValue = 0;
            int maxIndex = 0;
            float minValue = 0;
            // Caps the points at five on switch page 0 and at seven otherwise, matching the x-axis
            // maximum set below.
            int limit = presenter.getCurrentPage() == 0 ? 5 : 7;
            int labelCount = 0;
            if (position == 0) {
                int size = studentData.size();
                // An empty list seeds 0. Otherwise index 0 seeds max and min so that the
                // tracked values come only from real points.
                float avgMaxValue = size > 0 ? studentData.get(0).value : 0;
                maxValue = avgMaxValue;
                minValue = avgMaxValue;
                // Because of the else-if, one value updates max or min but not both. maxIndex
                // marks the first highest point and drives the simulated tap; values 3, 7, 5, 7
                // give max 7 at index 1.
                for (int i = 0; i < size && i < limit; i++) {
                    entries.add(new Entry(i, studentData.get(i).value));
                    if (studentData.get(i).value > maxValue) {
                        maxValue = studentData.get(i).value;
                        maxIndex = i;
                    } else if (studentData.get(i).value < minValue) {
                        minValue = studentData.get(i).value;
                    }
                }
                // labelCount reaches AxisRange only for non-placeholder student data; the score
                // axis below uses a fixed count.
                labelCount = 6;
            } else if (position == 1) {
                int size = scoreData.size();
                float avgMaxValue = size > 0 ? scoreData.get(0).value : 0;
                maxValue = avgMaxValue;
                for (int i = 0; i < size && i < limit; i++) {
                    // Scores are plotted at value / 100, so 450 lands at 4.5 on the 0 to 5 axis,
                    // while maxValue and maxIndex still track the raw values.
                    entries.add(new Entry(i, scoreData.get(i).value / 100f));
                    if (scoreData.get(i).value > maxValue) {
                        maxValue = scoreData.get(i).value;
                        maxIndex = i;
                    } else if (scoreData.get(i).value < minValue) {
                        minValue = scoreData.get(i).value;
                    }
                }
                labelCount = 5;
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setDrawHighlightIndicators(false);
            dataSet.setDrawCircleHole(false);
            dataSet.setCircleRadius(2f);
            if (position == 0) {
                // Placeholder data is drawn invisible, so the chart shows its axes and labels but
                // no line; real data is drawn in blue for students and red for scores.
                if (studentLoaded) {
                    dataSet.setVisible(false);
                } else {
                    dataSet.setVisible(true);
                    dataSet.setCircleColor(getResources().getColor(R.color.TX_CO_BLUE));
                    dataSet.setColor(getResources().getColor(R.color.TX_CO_BLUE));
                    dataSet.setFillColor(getResources().getColor(R.color.TX_CO_BLUE_10));
                }
            } else if (position == 1) {
                if (scoreLoaded) {
                    dataSet.setVisible(false);
                } else {
                    dataSet.setVisible(true);
                    dataSet.setCircleColor(getResources().getColor(R.color.TX_CO_RED_V3));
                    dataSet.setColor(getResources().getColor(R.color.TX_CO_RED_V3));
                    dataSet.setFillColor(getResources().getColor(R.color.TX_CO_RED_V3_10));
                }
            }
            dataSet.setLineWidth(2f);
            Legend legend = lineChart.getLegend();
            legend.setEnabled(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.setMinOffset(0f);
            lineChart.setExtraRightOffset(35f);
            lineChart.setExtraLeftOffset(5f);
            lineChart.setExtraTopOffset(35f);
            lineChart.setExtraBottomOffset(15f);
            lineChart.getOnTouchListener().enableHighlightInvisible(false);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
            lineChart.getAxisLeft().setTextSize(11);
            lineChart.getAxisLeft().setXOffset(10f);
            lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.TX_CO_BD));
            lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.TX_CO_BD));

            if (position == 0) {
                // The placeholder student axis is fixed at 0 to 300 with seven labels, 50 apart.
                // Real data takes its bounds and step from an AxisRange built on the integer max
                // and min.
                if (studentLoaded) {
                    lineChart.getAxisLeft().setAxisMinimum(0);
                    lineChart.getAxisLeft().setAxisMaximum(300);
                    lineChart.getAxisLeft().setGranularity(50);
                    lineChart.getAxisLeft().setLabelCount(7, true);
                } else {
                    AxisRange axisRange = new AxisRange((int) maxValue, (int) minValue, labelCount);
                    axisRange.calculate();
                    lineChart.getAxisLeft().setAxisMinimum(axisRange.getMinimum());
                    lineChart.getAxisLeft().setAxisMaximum(axisRange.getMaximum());
                    lineChart.getAxisLeft().setGranularity(axisRange.getGranularity());
                    lineChart.getAxisLeft().setLabelCount(7, true);
                }
            } else if (position == 1) {
                // Scores always use 0 to 5 with six labels, one per whole step, since the points
                // were divided by 100.
                lineChart.getAxisLeft().setAxisMinimum(0);
                lineChart.getAxisLeft().setAxisMaximum(5);
                lineChart.getAxisLeft().setGranularity(1);
                lineChart.getAxisLeft().setLabelCount(6, true);
            }
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            lineChart.getXAxis().setAxisMinimum(0f);
            lineChart.getXAxis().setGranularity(1f);
            // The x range matches the point limit: indices 0 to 6 with seven labels on page 1, and
            // 0 to 4 with five labels otherwise.
            if (1 == presenter.getCurrentPage()) {
                lineChart.getXAxis().setLabelCount(7, true);
                lineChart.getXAxis().setAxisMaximum(6f);
            } else {
                lineChart.getXAxis().setLabelCount(5, true);
                lineChart.getXAxis().setAxisMaximum(4f);
            }
            lineChart.getXAxis().setYOffset(15f);
            lineChart.getXAxis().setDrawLabels(true);
            lineChart.getXAxis().setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
            lineChart.getXAxis().setTextSize(12);
            lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.TX_CO_BD));
            lineChart.getXAxis().setGridColor(getResources().getColor(R.color.TX_CO_BD));
            lineChart.getXAxis().setMultiLineLableEnabled(true);
            Paint paint = new Paint(lineChart.getRendererXAxis().getPaintAxisLabels());
            paint.setColor(Color.parseColor("#C0C0C0"));
            paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.TX_FT_TINY));
            lineChart.getXAxis().setMultiLinaLablePaint(paint);
            // Truncates the axis value to an index into the list; an index outside the list leaves
            // both parts empty. Page 0 labels a week with its start and end dates, and other pages
            // label a day with its date and weekday. The lists are read at draw time, so later set
            // calls change the labels.
            lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int floor = (int) value;
                    String formattedValue = "";
                    String suffix = "";
                    if (presenter.getCurrentPage() == 0) {
                        if (position == 0) {
                            if (floor >= 0 && floor < studentData.size()) {
                                formattedValue = studentData.get(floor).startTime.formatDate();
                                suffix = studentData.get(floor).endTime.formatDate();
                            }
                        } else {
                            if (floor >= 0 && floor < scoreData.size()) {
                                formattedValue = scoreData.get(floor).startTime.formatDate();
                                suffix = scoreData.get(floor).endTime.formatDate();
                            }
                        }
                        return getString(R.string.txe_comment_week_no_space, formattedValue, suffix);
                    } else {
                        if (position == 0) {
                            if (floor >= 0 && floor < studentData.size()) {
                                formattedValue = studentData.get(floor).startTime.formatDate();
                                suffix = studentData.get(floor).startTime.formatWeekday();
                            }
                        } else {
                            if (floor >= 0 && floor < scoreData.size()) {
                                formattedValue = scoreData.get(floor).startTime.formatDate();
                                suffix = scoreData.get(floor).startTime.formatWeekday();
                            }
                        }
                        return getString(R.string.txe_comment_day_with_weekday, formattedValue, suffix);
                    }
                }
            });

            lineChart.setScaleEnabled(false);
            lineChart.setDrawMarkers(true);
            // No marker is attached to a hidden placeholder set. Student values are shown as
            // integers and score values are not.
            if (dataSet.isVisible()) {
                ChartValueMarker markerTop = new ChartValueMarker(getContext());
                if (position == 0) {
                    markerTop.setColor(getResources().getColor(R.color.TX_CO_BLUE));
                    markerTop.setIsInt(true);
                } else {
                    markerTop.setColor(getResources().getColor(R.color.TX_CO_RED_V3));
                    markerTop.setIsInt(false);
                }
                markerTop.setPoint(0, getResources().getDimensionPixelOffset(R.dimen.tx_cell_space_20));
                markerTop.setChart(lineChart);
                lineChart.setMarker(markerTop);
            }
            LineData lineData = new LineData(dataSet);
            lineChart.setData(lineData);

            lineChart.animateY(500);

            ViewPortHandler handler = lineChart.getViewPortHandler();
            // Splits the content width into the gaps between points: four gaps for five weekly
            // points, six for seven daily points. With contentWidth 400, page 0 and maxIndex 2,
            // the tap lands at offsetLeft + 200.
            int itemCount = 6;
            if (presenter.getCurrentPage() == 0) {
                itemCount = 4;
            }
            // Taps at the vertical pivot, which is the view's centre by default, in the highest
            // point's column.
            float lineY = lineChart.getPivotY();
            float itemWidth = handler.contentWidth() / itemCount;
            float lineX = handler.offsetLeft() + itemWidth * maxIndex;
            simulateTouch(lineChart, lineX, lineY);
            // getItemPosition reads this tag back to find the chart's page.
            lineChart.setTag(position);
            container.addView(lineChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return lineChart;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Both loading callbacks go to the host activity, which must be a TXECommentHomeActivity or
     * the cast throws.
     */
    @Override
    public void hideLoading() {
        ((TXECommentHomeActivity) getActivity()).hideTendencyTab();
    }

    /**
     * Hides the reload layout and hands the list to the adapter, which rebuilds only the current
     * page's chart.
     */
    @Override
    public void showStudentNumbers(List<TXECommentHomeChartModel> list) {
        this.reloadLayout.setVisibility(View.GONE);
        this.chartAdapter.setStudentData(list);
    }

    @Override
    public void showLoading() {
        ((TXECommentHomeActivity) getActivity()).showTendencyTab();
    }

    @Override
    public void showScores(List<TXECommentHomeChartModel> list) {
        this.reloadLayout.setVisibility(View.GONE);
        this.chartAdapter.setScoreData(list);
    }

    /**
     * Shows the reload layout so that a tap retries the current tab, and reports the failure with
     * a generic message.
     */
    @Override
    public void showError(RequestResult response) {
        this.reloadLayout.setVisibility(View.VISIBLE);
        response.showError(getString(R.string.tx_operate_fail));
    }

}
