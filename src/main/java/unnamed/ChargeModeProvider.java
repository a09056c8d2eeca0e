/*
 * Declares one method that supplies a TXModelConst.ChargeMode value.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;

public abstract interface ChargeModeProvider {
  public abstract TXModelConst.ChargeMode getChargeMode();
}
