package WhiteBoard;

import Client.CourseInfo;
import Client.InnoMain;
import Client.InnoModule;
import Client.InnoPacket;
import Client.User;

import Gui.GuiWBoard;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Whiteboard specific
 *
 */
public class WhiteBoard extends InnoModule{
	
	private GuiWBoard myGuiWB;
	private ServerSocket mySSocket;
	private String myFileName;
	public static final int DOT = 0;
	public static final int LINE = 1;
	public static final int RECTANGLE = 2;
	public static final int ELLIPSE = 3;
	public static final int RECTFULL = 4;
	public static final int ELLFULL = 5;
	public static final int IMAGE = 6;
	public static final int TEXT = 7;
	public static final int COL = 8;
	public static final int CLEAR = 9;

	/**
	 * Sınıf constructor'u.Yalnızca innoMain referansını alır.
	 * @param newInm Ana InnoMain referansı
	 */
	public WhiteBoard(InnoMain newInm){
		inn = newInm;
		myGuiWB = new GuiWBoard(this);
	}
	/**
	 * Virtual methodun devridir. Boş bırakıldı.
	 */
	public void run(){}
	/**
	 * Gelen paketi işleme alır.
	 * @param newPacket İncelenecek network paketi alınır
	 */
	public void receivePacket(InnoPacket newPacket){
		if (!newPacket.author.getUserName().equals(inn.getMe().getUserName())) // kendi yolladığını almasın
		myGuiWB.receivePacket(newPacket);
	}
	/**
	 * Virtual methodun devridir. Boş bırakıldı.
	 */
	public void updateCourseInfo(CourseInfo newCourseInfo){}

	/**
	 * WBoard guisini döndürür.
	 * @return WhiteBoard özel gui'si getirilir.
	 */
	public JPanel getPanel(){
		return myGuiWB;
	}
	/**
	 * Dosyaya kayit fonksiyonu
	 */
	public void saveWhiteBoard(){
		JFileChooser fChoose = new JFileChooser();
		fChoose.setSelectedFile(new File(".jpg"));
		if (fChoose.showSaveDialog(myGuiWB) != JFileChooser.APPROVE_OPTION)
			return;
		/** Bir dosyaya yazmak için stream açıyoruz*/
		FileOutputStream fos;
		
		try{
			fos = new FileOutputStream(fChoose.getSelectedFile());
		}catch (Exception xe){
			System.err.println(xe);

			return;
		}		
		
		/** Çizim alanından primitive BufferedImage nesnesi alıyoruz*/
		BufferedImage bImage = myGuiWB.getDrawArea().getImage();
		/** JPEG olarak yazmak için encoder alıyoruz*/
		JPEGImageEncoder jie = JPEGCodec.createJPEGEncoder(fos);
		JPEGEncodeParam jep = jie.getDefaultJPEGEncodeParam(bImage);
		jep.setQuality(0.75f, true);
		try{	
			/** Bilgileri dosyaya yazıyoruz*/
			jie.encode(bImage, jep);			
			fos.close();
		}catch (Exception xe){
			JOptionPane.showMessageDialog(myGuiWB, "The board could not be saved: " + xe.getMessage());
			try{
				fos.close();
			}catch (Exception ce){}
		}
		
	}

	/**
	 * Bir jpeg resmi yükleyip, resmi gönderir.
	 * @return Yüklenen resim döndürülür.
	 */
	public BufferedImage loadImage(){
		JFileChooser fChoose = new JFileChooser();
		int value = fChoose.showOpenDialog(myGuiWB);
		if (value == JFileChooser.APPROVE_OPTION){	// Seçili dosya var ise
			/** Dosyadan resim nesnesi okuması için stream açıyoruz*/
			BufferedImage bImage;
			try{
				FileInputStream fis = new FileInputStream(fChoose.getSelectedFile());

				/** JPEG decoder e resim nesnemizi veriyoruz*/					
				JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis);
				bImage = decoder.decodeAsBufferedImage();
				fis.close();
			}catch (Exception xxe){
				JOptionPane.showMessageDialog(myGuiWB, "The image could not be loaded: " + xxe.getMessage());
				return myGuiWB.getDrawArea().getArea();
			}
			myFileName = fChoose.getSelectedFile().getPath();
			sendImage();
			return bImage;
		}else{
			System.out.println("Whiteboard: file chooserda cancel seçildi ");
			return myGuiWB.getDrawArea().getArea();
		}
		
	}

	public static String getModuleName(){
		return new String("WhiteBoard");
	}
	
	/**
	 * Beyaz tahta nesnelerini temizler.
	 */
	public void clearWhiteBoard(){
		Object [] options = {"OK","CANCEL"};
		int result = JOptionPane.showOptionDialog(myGuiWB,"Clear the screen?","",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,options,options[0]);
		if (result == JOptionPane.YES_OPTION){
			InnoPacket inP = new InnoPacket();
			inP.modulePacket = new WBPacket("Clear Whiteboard",null);
			inP.moduleName = getModuleName();
			sendToAll(inP);
			myGuiWB.getControlDrawArea().clear();
		}
	}		
	public InnoMain getInnoMain()
	{
		return inn;
	}

	/**
	 * <code> ImageTransfer </code> sınıfından oluşan thread, göndereceği dosya aktarımı için fonksiyonu çalıştırır.
	 * @see ImageTransfer
	 */
	public void sendImage(){
		System.out.println("whiteboard:sendImage: fonksiyon başı ");
		ImagePacket packet = new ImagePacket();
		packet.fileName = myFileName;
		/** Gönderici olarak sunucu soketi ve adres bilgisi hazırlanıyor*/
		try{
			/** Port numarasını default alıyoruz.*/
			/** The senders share this socket, each for one receiver; it stays open until the next image.*/
			if (mySSocket != null) mySSocket.close();
			mySSocket = new ServerSocket(24500);
			packet.sender = inn.getMe().getUserName();
			packet.address = new InetSocketAddress(InetAddress.getLocalHost().getHostAddress(),24500);
			mySSocket.setReuseAddress(true);
		}catch(Exception e){
			System.err.println("whiteboard:sendImage: " + e);
			return;
		}
		
		InnoPacket inP = new InnoPacket();
		inP.moduleName = getModuleName();
		inP.modulePacket = packet;
		sendToAll(inP);
		Hashtable htReceivers = inn.getCourseInfo().getStudents();
		Enumeration e = htReceivers.elements();

		while (e.hasMoreElements()){
			User receiver = (User) e.nextElement();
			ImageTransfer sendFile = new ImageTransfer(mySSocket, myFileName, receiver.getUserName());
			sendFile.start();
		}
	}
	
}
