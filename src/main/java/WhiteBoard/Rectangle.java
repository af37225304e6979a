package WhiteBoard;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Ekrana kare çizmek için oluşturulan sınıf
 * @see WBObject
 */
class Rectangle extends WBObject{
	
	private int x1; /**< başlangıç noktası X pozisyonu */
	private int x2; /**< kare çizilirken gelen bitiş noktaları yerine, sol üst köşe noktası (x1,y1) ve çizilen karenin kenar uzunlukları tutuluyor */
	private int y1; /**< başlangıç noktası Y pozisyonu */
	private int y2; /**< karenin dikey kenar uzunluğu */
	private boolean boFull; /**< doluluk kontrolü */

	/**
	 * Sınıf constructor'ı
	 * @param newFull kare içi dolu çizilecekse true
	 */
	public Rectangle(boolean newFull){
		boFull = newFull;
		x1 = x2 = y1 = y2 = -1;
	}
	public void draw(Graphics g){
		g.setColor(colour);
		int tx1,tx2,ty1,ty2;
		if (x2 < 0){
			tx1 = x1 + x2;
			tx2 = -x2;
		}else{
			tx1 = x1;
			tx2 = x2;
		}
		if (y2 < 0){
			ty1 = y1 + y2;
			ty2 = -y2;
		}else{
			ty1 = y1;
			ty2 = y2;
		}
		if (boFull)
			g.fillRect(tx1,ty1,tx2,ty2);
		else 
			g.drawRect(tx1,ty1,tx2,ty2);
	}
	
	public boolean isSendable(){
		if (x1 < 0 && x2 < 0 && y1 < 0 && y2 < 0)
			return false;
		else
			return true;
	}

	public void mouseClicked(MouseEvent e){
	}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){
		x1 = e.getX();
		y1 = e.getY();
		x2 = 0;
		y2 = 0;
	}
	public void mouseReleased(MouseEvent e){
		x2 = e.getX() - x1;
		y2 = e.getY() - y1;
	}
	public void mouseDragged(MouseEvent e){
		x2 = e.getX() - x1;
		y2 = e.getY() - y1;
	}
	public void mouseMoved(MouseEvent e){}

}
