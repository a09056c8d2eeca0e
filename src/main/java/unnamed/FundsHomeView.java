/*
 * Lists the callbacks a funds presenter uses to push results to the screen: loaded, appended,
 * updated and deleted funds, statistics, summaries and totals as ints, messages and a loading
 * indicator. It also hands back the campus context and reports through isActive whether the screen
 * can still take updates.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.List;

/**
 * View contract for the funds screen; callbacks should check isActive before touching UI.
 */
public abstract interface FundsHomeView
  extends BaseView<FundsHomeContract>
{
  public abstract boolean isActive();
  
  public abstract CampusContext getTxContext();
  
  /**
   * FundsMonthPresenter calls this with a failed response's code and message.
   */
  public abstract void onFundsDeleted(long paramLong, String paramString);
  
  public abstract void onFundsListLoaded(List<TXEFundsModel> paramList);
  
  public abstract void onFundsDetailLoaded(TXEFundsModel paramTXEFundsModel);
  
  public abstract void onFundsListAppended(List<TXEFundsModel> paramList);
  
  public abstract void onFundsUpdated(long paramLong, String paramString);
  
  public abstract void onStatisticsLoaded(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void onSummaryLoaded(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public abstract void onTotalLoaded(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public abstract void showMessage(String paramString);
  
  public abstract void showLoading();
  
  public abstract void hideLoading();
}
