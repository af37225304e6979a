package WhiteBoard;

import Gui.GuiWBoard;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Bu sınıf resmi göndermek ve almak için thread alışverişinde bulunur.
 * @see WhiteBoard
 */
public class ImageTransfer extends Thread{
	private int state = 0;
	
	private ServerSocket sSocket;
	private Socket mySocket;
	private DataOutputStream dos;

	private String myReceiver;
	private String mySender;
	private String myFileName;
	private int port;
	private File myFile;
	private InetSocketAddress myAddress;
	private long fileSize;
	
	private GuiWBoard myGWB;

	/**
	 * Gönderici olarak thread oluşturur.
	 */
	public ImageTransfer(ServerSocket newServerSocket, String newFileName, String newReceiver){
		sSocket = newServerSocket;
		myFileName = newFileName;
		myFile = new File(newFileName);
		myReceiver = newReceiver;
		mySender = null;
		port = sSocket.getLocalPort();		
	}
	/**
	 * Alıcı olarak thread oluşturur.
	 */
	public ImageTransfer(InetSocketAddress newAddress, String newFileName, String newReceiver, String newSender, GuiWBoard newGWB){
		myAddress = newAddress;
		myFileName = newFileName;
		myFile = new File(new File(newFileName).getName()); /** gönderici yolunun yalnızca dosya adı kullanılıyor*/
		myReceiver = newReceiver;
		mySender = newSender;
		port = myAddress.getPort();
		myGWB = newGWB; /** alınan resmi çizdirmek için GUI referansına ihtiyaç duyuluyor*/		
	}
	/**
	 * Resmi gönderecek metod.
	 */
	public void send(){
		state = 1;
		System.out.println("ImageTransfer:send: fonksiyon başı");
		try{
		
			sSocket.setSoTimeout( 300000);
			mySocket = sSocket.accept(); 
						
		}catch(Exception e){
			System.err.println("ImageTransfer:send: " + e);
			end();
			return;
		}
		
		try{
			dos = new DataOutputStream(mySocket.getOutputStream());
			try{					
				FileInputStream fis = new FileInputStream(myFile); /**Dosyayı açalım*/
				dos.writeLong(myFile.length());  /**Dosya boyutu gönderiliyor*/
				dos.flush();
				
				fileSize = myFile.length();
				/**Stream'e gönderim için sokette buffered stream ve byte dizisi oluşturuluyor. Bilgileri  byte stream a aktarıyoruz*/
				BufferedOutputStream bos = new BufferedOutputStream(mySocket.getOutputStream());
				byte bytes[] = new byte[5*1024]; /**5K chunk halinde bilgiler gönderiliyor*/
				ByteArrayOutputStream baos = new ByteArrayOutputStream(1); 
				/**Dosyadan okunan verileri istemciye gönderiyoruz*/
				while(fis.available() > 0){
					if (state==0){/**Durdurma kontrolü*/
						dos.writeInt(0);  
						dos.flush();
						break;
					}else{
						dos.writeInt(1);  
						dos.flush();
					}
					fis.read(bytes,0,(5*1024));
					baos.reset();
					baos.write(bytes, 0, (5*1024));
					baos.writeTo(bos);
					bos.flush();
				}
				fis.close();
				baos.close();
				dos.close();
				mySocket.close();
				
			}catch(Exception e){
				dos.close();
			
			} 
		}catch(Exception e){
			System.err.println("ImageTransfer:send: " + e);
		}	

		end(); /**İşlem bitimi*/
		System.out.println("ImageTransfer:send: fonksiyon sonu");		
	}
	/**
	 * Resmi alan metod bilgiler geldikçe okuma yapıp resmi oluşturur
	 */
	public void receive(){
		System.out.println("ImageTransfer:receive: fonksiyon başı");

		int attempts = 0;
		state=1;
		while (attempts < 10){
			try{					
				mySocket = new Socket();
				mySocket.setReuseAddress(true);
				mySocket.connect(myAddress); /**Gönderici socketine bağlanıyoruz*/
				System.out.println("ImageTransfer:receive: socket connected");
				break;
			}catch(Exception e){
				try{
					
					sleep(2000);

				}catch(Exception e2){}
				attempts++;
			}		
		}
		FileOutputStream fos = null;
		try{
		
			/**Stream'le dosya bilgisi alınıyor*/		
			DataInputStream dis = new DataInputStream(mySocket.getInputStream());
			long length = dis.readLong();
			System.out.println("ImageTransfer:receive:dosya boyutu "+length);
			fileSize = length;
			myFile.createNewFile();
			/**byte stream'e aktaralım*/
			BufferedInputStream bis = new BufferedInputStream(mySocket.getInputStream()); 
			byte[] bytes = new byte[5*1024];
			fos = new FileOutputStream(myFile);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes,0,(5*1024));
			int counter =0;
			for (int i=0; i < (length) ; i+=(5*1024))	{
				int inState = dis.readInt();
				if (inState == 0 || state == 0){ /**Durdurma kontrolü*/
					throw new Exception();
				}
				dis.readFully( bytes ); // the chunk flags come from the same stream, so no read-ahead buffer here
				
				/**Dosya bilgilerini bir dosyaya yazıyoruz*/	
				if(i+(5*1024) < length){
					fos.write( bytes );						
				}else{
					for(int j=i,k=0; j<length; j++,k++){ // son parça byte byte yazılıyor
						fos.write(bytes,k,1);
					}
				}				
				
				bytes = new byte[5*1024];	
				counter+=(5*1024);
				System.out.println("ImageTransfer:receive:counter "+counter);
			}	

			bis.close();
			bais.close();
			fos.close();
			mySocket.close();
			
			/**Son bilgiler dosyaya aktarıldı, resmi çizdirelim*/
			
			BufferedImage bImage;
			FileInputStream fis = new FileInputStream(myFile);	
			System.out.println("ImageTransfer:receive:filename_ "+myFile.getAbsolutePath());
			JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis); /**Dosyayı açalım*/
			bImage = decoder.decodeAsBufferedImage();
			fis.close();
			myGWB.getControlDrawArea().getDrawArea().setImage(bImage);
			myGWB.getDrawArea().stLoadImage = true;
			myGWB.getDrawArea().repaint();
			
			
		}catch (Exception e2){
			System.err.println("ImageTransfer:receive: " + e2);
			try{
				fos.close();
			}catch(Exception e3){}
		}		

		end();/**İşlem bitti*/

		System.out.println("ImageTransfer:receive: fonksiyon sonu");

	}
	/**
	 * Thread başlatan Metod
	 */
	public void run(){
		if (mySender == null)
			send();
		else
			receive();
	}
	/**
	 *  Soketleri ve stream'i kapatıp işlemleri sonlandıran method
	 */
	public void end(){
		state = 0;
		try{
			mySocket.close();
		}catch(Exception e){}
		try{
			dos.close();
		}catch(Exception e){}
		
	}
	
}
