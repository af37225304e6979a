package WhiteBoard;

import java.io.Serializable;

/**
 * <code> WhiteBoard </code> sınıfından gelen paketleri modüller arası taşıma işini gerçekleştirir.
 * @see WhiteBoard
 */
public class WBPacket implements Serializable{
	public String sCommand;
	public Object oData;

	/** 
	 * Oluşturucu. Komut ve komuta ait veriyi alır.
	 */
	public WBPacket(String newCommand, Object newData){
		sCommand = newCommand;
		oData = newData;
	}
	
}
