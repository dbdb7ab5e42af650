/*
 * Loads and builds a fixed, ordered list of images at construction, then draws interface pieces
 * such as sliders, frames, icons, bubbles and labels. Most pieces are drawn by clipping to a small
 * rectangle and drawing a larger sprite image offset so that only the wanted part shows. Images
 * are fetched by list index, so the order of the constructor's addElement calls is what every draw
 * method relies on. Index 0 is the palette sheet, and the generated images are cut from it.
 * Callers push and pop ClipRect entries, and applyClip narrows each clip to them. Most draw
 * methods end by resetting the clip to a wide 3000x3000 area.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsToolkit
{
    /**
     * Indices into this list are hard-coded in the draw methods, for example 13 and 15 for icon
     * strips and 23 and 25 for labels.
     */
    private Vector images;
    /**
     * Stack of ClipRect entries; applyClip intersects with every entry, not just the top one.
     */
    private Vector clipStack;
    public static int drawState;
    public static int frameCount;
    
    public GraphicsToolkit()
    {
        clipStack = new Vector(3);
        images = new Vector(16);
        // These are static, so building any new toolkit resets them for all code that reads them.
        drawState = 0;
        frameCount = 0;
        
        // A failing load ends the sequence, so images added before it stay and later indices are
        // absent; getImage then returns null for them.
        try
        {
            // Must stay first, because each create* method below reads it back through getImage(0)
            // while the list is being filled.
            images.addElement(Image.createImage("/palette.png"));
            images.addElement(createStripeImage());
            images.addElement(createGradientImage());
            images.addElement(createBarImage());
            images.addElement(createCropImage());
            images.addElement(createSideBarImage());
            images.addElement(createArrowImage());
            images.addElement(Image.createImage("/bee.gif"));
            images.addElement(Image.createImage("/MokbeeMaps.gif"));
            images.addElement(Image.createImage("/terraPages.gif"));
            images.addElement(Image.createImage("/osm.png"));
            images.addElement(Image.createImage("/google.gif"));
            images.addElement(Image.createImage("/yahoo.gif"));
            images.addElement(Image.createImage("/arrowsAnim.gif"));
            images.addElement(Image.createImage("/microsoft.gif"));
            images.addElement(Image.createImage("/loadingAnim.gif"));
            images.addElement(Image.createImage("/buddy.png"));
            images.addElement(Image.createImage("/directions.png"));
            images.addElement(Image.createImage("/hprice.png"));
            images.addElement(Image.createImage("/buddyfinder.gif"));
            images.addElement(Image.createImage("/clickForMore.gif"));
            images.addElement(Image.createImage("/1976Maps.gif"));
            System.out.println("got here");
            // Exactly one splash image is added on either branch, which keeps the indices of the
            // images after it fixed.
            if(Settings.fileSuffix.startsWith("Chin")){
                images.addElement(Image.createImage("/splashChinese.gif"));
                System.out.println("got here!");
            }else{
                System.out.println("got here!");
                images.addElement(Image.createImage("/splash.gif"));
            }
            System.out.println("Edition " + Settings.fileSuffix);
            images.addElement(Image.createImage("/zoomChina.png"));
            images.addElement(Image.createImage("/traces.png"));
            images.addElement(Image.createImage("/prevNextChina.png"));
            images.addElement(Image.createImage("/197House.gif"));
        }
        catch (Exception e)
        {
            System.err.println("Graphics toolkit construction error!");
        }
    }
    
    /**
     * Scales src to width size, keeping the aspect ratio, by nearest-neighbour sampling. For each
     * target pixel it sets a 1x1 clip and draws src shifted so that one source pixel lands there.
     * th starts as -1, so the height always comes from the ratio; for example w=200, h=100,
     * size=50 gives th=25. The result is returned as an immutable copy.
     */
    public Image resizeTile(Image src,int size)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        
        int tw = size;
        int th = -1;
        
        if (th == -1)
            th = tw*h / w;
        
        Image img =  Image.createImage(tw, th);
        Graphics g = img.getGraphics();
        for (int y=0;y<th;y++)
        {
            for (int x=0;x<tw;x++)
            {
                g.setClip(x, y, 1, 1);
                // Drawing at x - x*w/tw puts source column x*w/tw under target column x. With
                // w=200, tw=50 and x=10, src is drawn at -30, so source column 40 shows.
                g.drawImage(src, x-(x*w/tw), y-(y*h/th), Graphics.TOP | Graphics.LEFT);
            }
        }
        
        return Image.createImage(img);
    }
    
    /**
     * The result has 350 rows, so drawFrame can show its bottom h rows by drawing it at y-(350-h).
     */
    private Image createGradientImage()
    {
        // Creates an alpha-shaded background image
        int w = 350;
        int h = 350;
        int[] pixArr = new int [w*h];
        for (int y=0;y<h;y++)
        {
            // Brightness falls from 255 at y=0 to (int)(255-349/1.5)=22 at y=349, so it stays
            // within one byte.
            int level = (int)(255-y/1.5);
            // Fixed alpha 0x80 with equal red, green and blue gives a half-transparent grey.
            int argb = 0x80000000 | level << 16 | level << 8 | level;
            for (int x=0;x<w;x++)
            {
                int i = x + y * w;
                pixArr[i] = argb;
            }
        }
        return Image.createRGBImage(pixArr, w, h, true);
    }
    
    /**
     * An out-of-range index is caught and returns null instead of throwing.
     */
    public Image getImage(int i)
    {
        try
        {
            return (Image)images.elementAt(i);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    /**
     * Uses 1-pixel-wide clips at column x with the palette drawn at x-12, so columns 0..29 all
     * repeat palette column 12; the remaining columns repeat palette column 5. Rows 0..19 show
     * palette rows 0..9 twice, and rows 20..79 show palette rows 10..19 six times, because of the
     * y*10-10 offset.
     */
    private Image createStripeImage()
    {
        // Creates a repeating stripe image
        Image texture = getImage(0);
        
        int w = 350;
        // Height is three palette heights, but the loops paint only rows 0 to 79.
        int h = texture.getHeight()*3;
        Image img =  Image.createImage(w, h);
        Graphics g = img.getGraphics();
        for (int x=0;x<30;x++)
        {
            for (int y=0;y<2;y++)
            {
                applyClip(g, x, y*10, 1, 10);
                g.drawImage(texture, x-12, y*10, Graphics.TOP | Graphics.LEFT);
            }
            for (int y=2;y<8;y++)
            {
                applyClip(g, x, y*10, 1, 10);
                g.drawImage(texture, x-12, y*10-10, Graphics.TOP | Graphics.LEFT);
            }
        }
        for (int x=30;x<w;x++)
        {
            for (int y=0;y<2;y++)
            {
                applyClip(g, x, y*10, 1, 10);
                g.drawImage(texture, x-5, y*10, Graphics.TOP | Graphics.LEFT);
                
            }
            
            for (int y=2;y<8;y++)
            {
                applyClip(g, x, y*10, 1, 10);
                g.drawImage(texture, x-5, y*10-10, Graphics.TOP | Graphics.LEFT);
            }
        }
        
        return Image.createImage(img);
    }
    
    /**
     * The 1-pixel clip at x with the palette drawn at x-17 makes each column from 0 to 339 a copy
     * of palette column 17. The last 10 columns of the 350-wide bar are left unpainted.
     */
    private Image createBarImage()
    {
        // Creates a top bar image
        Image texture = getImage(0);
        int tw = texture.getHeight();
        int w = 350;
        int h = tw;
        Image img =  Image.createImage(w, h);
        Graphics g = img.getGraphics();
        
        for (int x=0;x<w-10;x++)
        {
            applyClip(g, x, 0, 1, h);
            g.drawImage(texture, x-17, 0, Graphics.TOP | Graphics.LEFT);
            
        }
        
        return Image.createImage(img);
    }
    
    /**
     * Each row repeats palette row 16 across columns 33..39, because a 1-pixel-high clip at y with
     * the palette drawn at y-16 always exposes that row.
     */
    private Image createSideBarImage()
    {
        // Creates a left bar image
        Image texture = getImage(0);
        int w = 7;
        int h = 350;
        Image img =  Image.createImage(w, h);
        Graphics g = img.getGraphics();
        
        for (int y=0;y<h;y++)
        {
            applyClip(g, 0, y, w, 1);
            g.drawImage(texture, -33, y-16, Graphics.TOP | Graphics.LEFT);
        }
        
        return Image.createImage(img);
    }
    
    /**
     * Copies palette column 27 into all 350 columns, row by row, through raw ARGB arrays so the
     * palette's alpha is kept.
     */
    private Image createCropImage()
    {
        // Creates a top bar image
        Image texture = getImage(0);
        int t = texture.getHeight();
        int tw = texture.getWidth();
        int w = 350;
        int h = t;
        Image img =  Image.createImage(w, h);
        Graphics g = img.getGraphics();
        
        int[] pixArr = new int [tw*texture.getHeight()];
        int[] pixArr2 = new int [w*h];
        
        // With scanlength tw, palette pixel (x,y) sits at y*tw+x, which the loop below indexes
        // with x fixed at 27.
        texture.getRGB(pixArr, 0, tw, 0, 0, tw, texture.getHeight());
        
        for (int y=0;y<h;y++)
        {
            for (int x=0;x<w;x++)
            {
                pixArr2[x + y * w] = pixArr[y * tw + 27];
            }
            
        }
        return Image.createRGBImage(pixArr2, w, h, true);
    }
    
    /**
     * Builds a new image in which every pixel keeps its RGB but has its alpha set to level*2.55.
     * For example, level 50 gives (int)127.5 = 127, so alpha is 0x7F.
     */
    public Image applyAlpha(Image img, double level)
    {
        // level is a double value from 0 to 100
        
        int k = ((int)(level * 2.55)) << 24;
        int w = img.getWidth();
        int h = img.getHeight();
        int[] pixArr = new int [w * h];
        img.getRGB(pixArr, 0, w, 0, 0, w, h);
        for (int i=0;i<pixArr.length;i++)
        {
            // Removes the existing alpha channel from each pixel if it has one...
            pixArr[i] = (pixArr[i] & ~0xff000000);
            
            // OR-ing in the new alpha is only correct because the old alpha byte was cleared on
            // the line before.
            pixArr[i] = k | pixArr[i];
        }
        Image img2 = Image.createRGBImage(pixArr, w, h, true);
        // Dropping the reference lets the following System.gc reclaim the w*h int buffer.
        pixArr  = null;
        
        System.gc();
        return img2;
    }
    
    /**
     * Rows 0..19 repeat the first 20 pixels of palette row 26, and rows 20..59 repeat those of row
     * 28, so each row inside a block is identical.
     */
    private Image createArrowImage()
    {
        // Creates a 20x60 image from two palette rows
        Image texture = getImage(0);
        int tw = texture.getWidth();
        int w = 20;
        int h = 60;
        Image img =  Image.createImage(w, h);
        Graphics g = img.getGraphics();
        
        int[] pixArr = new int [tw*texture.getHeight()];
        int[] pixArr2 = new int [w*h];
        
        texture.getRGB(pixArr, 0, tw, 0, 0, tw, texture.getHeight());
        
        for (int y=0;y<20;y++)
        {
            for (int x=0;x<20;x++)
            {
                pixArr2[x + y * w] = pixArr[26 * tw + x];
            }
            
        }
        
        for (int y=20;y<60;y++)
        {
            for (int x=0;x<20;x++)
            {
                pixArr2[x + y * w] = pixArr[28 * tw + x];
            }
            
        }
        
        
        return Image.createRGBImage(pixArr2, w, h, true);
    }
    
    /**
     * Stored as edges, with right = x+w and bottom = y+h.
     */
    public void pushClip(int x,int y,int w,int h)
    {
        clipStack.addElement(new ClipRect(this,x,y,x+w,y+h));
    }
    
    /**
     * Popping an empty stack does nothing rather than throwing.
     */
    public void popClip()
    {
        if (clipStack.size()>0)
        {
            clipStack.removeElementAt(clipStack.size()-1);
        }
        
    }
    
    public void clearClips()
    {
        clipStack.removeAllElements();
    }
    
    /**
     * With no pushed clips this sets exactly the requested rectangle. Otherwise it takes the
     * largest left and top and the smallest right and bottom over the request and every stacked
     * entry. Example: a request of (0,0,100,100) with one entry spanning (10,20) to (50,200) sets
     * the clip to (10,20,40,80). Rectangles that do not overlap give a zero or negative width or
     * height.
     */
    public void applyClip(Graphics g,int x,int y,int w,int h)
    {
        if (clipStack.size() == 0)
        {
            g.setClip(x,y,w,h);
        }else
        {
            int clipLeft = x;
            int clipTop = y;
            int clipRight = x+w;
            int clipBottom = y+h;
            
            ClipRect cr;
            
            for (int i=0;i<clipStack.size();i++)
            {
                cr = (ClipRect)clipStack.elementAt(i);
                if (cr.left > clipLeft) clipLeft = cr.left;
                if (cr.top > clipTop) clipTop = cr.top;
                if (cr.right < clipRight) clipRight = cr.right;
                if (cr.bottom < clipBottom) clipBottom = cr.bottom;
            }
            
            g.setClip(clipLeft,clipTop,clipRight-clipLeft,clipBottom-clipTop);
        }
    }
    
    /**
     * Draws the outline first, then the stem triangle and its two edge lines, then the fill inset
     * by one pixel, which covers the stem's base. By default the base is a 20-pixel segment
     * centred on the bottom edge. Example: l=0, w=100, t=0, h=40 with the stem at (50,60) gives a
     * base from (40,40) to (60,40).
     */
    public void drawBubble(Graphics g,int l,int t,int stemx,int stemy,int w,int h)
    {
        int r = 10;
        
        applyClip(g, 0, 0, 1000, 1000);
        
        g.setColor(0);
        g.drawRoundRect(l, t, w,h, r, r);
        
        int x1,y1,x2,y2;
        x1 = l+w/2 - 10;
        y1 = t+h;
        x2 = l+w/2 + 10;
        y2 = t+h;
        
        int eyes = 0;
        
        // When stemy is below t, a stem right of l+w or left of l moves the base to that side,
        // centred at t+h/2. When stemy is above t, the base moves to the top edge.
        if (stemy > t)
        {
            // stem is to the bottom...
            if (stemx > l + w)
            {
                // stem is right...
                x1 = l+w-0;
                y1 = t + h/2-10;
                x2 = l+w-0;
                y2 = t +h/2+10;
            }
            if (stemx < l)
            {
                // eyes shifts the ends of both stem outline lines by -1 on each axis, in the left
                // and top cases only.
                eyes = -1;
                
                x1 = l+1;
                y1 = t + h/2-10;
                x2 = l+1;
                y2 = t +h/2+10;
            }
        }else if (stemy < t)
        {
            eyes = -1;
            x1 = l+w/2-10;
            y1 = t+1;
            x2 = l+w/2+10;
            y2 = t+1;
        }
        
        // Draw bubble fill
        g.setColor(255,255,204);
        g.fillTriangle(stemx, stemy, x1, y1, x2, y2);
        
        g.setColor(0);
        g.drawLine(stemx, stemy, x1+eyes, y1+eyes);
        g.drawLine(stemx, stemy, x2+eyes, y2+eyes);
        
        g.setColor(255,255,204);
        g.fillRoundRect(l+1, t+1, w-1,h-1, r, r);
        
        // The reset goes straight to setClip, so pushed clips are not applied to what the caller
        // draws next.
        g.setClip(0,0,3000, 3000);
    }
    
    /**
     * Image 13 is used as a horizontal strip of 32-pixel cells. Drawing it at x-icon*32 under a
     * 32x32 clip exposes cell number icon; for example, icon 2 draws the strip at x-64.
     */
    public void drawCenteredIcon(Graphics g,int x,int y,int icon)
    {
        applyClip(g,x,y, 32, 32);
        g.drawImage(getImage(13),
            x - icon * 32,
            y,
            Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000, 3000);
    }
    
    /**
     * Same method as drawCenteredIcon, but with 20-pixel cells taken from image 15.
     */
    public void drawSmallIcon(Graphics g,int x,int y,int icon)
    {
        applyClip(g,x,y, 20, 20);
        g.drawImage(getImage(15),
            x - icon * 20,
            y,
            Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000, 3000);
    }
    
    /**
     * Shows a 17x16 window of the palette starting at column offset and row 34.
     */
    public void drawPin(Graphics g,int x,int y,int offset)
    {
        applyClip(g,x,y,17,16);
        g.drawImage(getImage(0),
            x - offset,
            y  - 34,
            Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000 ,3000 );
    }
    
    /**
     * Draws generated image 6 whole, after widening the clip within any pushed clips.
     */
    public void drawIconSix(Graphics g, int x, int y)
    {
        applyClip(g,0,0, 1000, 1000);
        g.drawImage(getImage(6),x,y,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000 ,3000 );
    }
    
    // Slider frame....
    public void drawSlider(Graphics g,int x1,int y1,boolean vertical,int w,int h,int pos)
    {
        Image img = getImage(0);
        Image w2 = getImage(1);
        // w3 is h-31 capped at 0, so a slider shorter than 31 pixels lifts the track image by
        // 31-h; for example, h=20 gives -11.
        int w3 = h - 31;
        int pushIn = 0;
        int pushIn2 = 0;
        if (w3 > 0) w3 = 0;
        if (vertical)
        {
            // In vertical mode, the track image's horizontal offset follows pos. The horizontal
            // mode below uses a fixed -30.
            pushIn2 = pos-30;
            if (w3 > 0) w3 = 00;
            
            // Top left corner
            applyClip(g,x1,y1,4,5);
            g.drawImage(img,x1-9,y1,Graphics.TOP | Graphics.LEFT);
            // Bottom left corner
            applyClip(g,x1,y1+h-5,4,5);
            g.drawImage(img,x1-9,y1 + h-21,Graphics.TOP | Graphics.LEFT);
            
        }else
        {
            pushIn = 0;
            pushIn2 = -30;
            
            // Top left corner
            applyClip(g,x1,y1,5,5);
            g.drawImage(img,x1,y1,Graphics.TOP | Graphics.LEFT);
            // Bottom left corner
            applyClip(g,x1,y1+h-5,5,5);
            g.drawImage(img,x1,y1 + h-21,Graphics.TOP | Graphics.LEFT);
            
        }
        
        // Język
        applyClip(g,x1+4 - pushIn,y1,w,h);
        // The track is drawn twice, once under a clip starting 4 pixels in and spanning the full
        // height, and once under a clip w+10 wide but inset 4 from the top and 5 from the bottom.
        // This leaves the corners to the corner pieces.
        g.drawImage(w2,x1 + pushIn2,y1 + w3,Graphics.TOP | Graphics.LEFT);
        applyClip(g,x1,y1+4,w+10,h-9);
        g.drawImage(w2,x1 + pushIn2,y1 + w3,Graphics.TOP | Graphics.LEFT);
        
        // Right up corner
        applyClip(g,x1+4 + w,y1,5,5);
        g.drawImage(img,x1 + w,y1,Graphics.TOP | Graphics.LEFT);
        
        // Right down corner
        applyClip(g,x1+4 + w,y1 + h-5,5,5);
        g.drawImage(img,x1 + w,y1 + h-21,Graphics.TOP | Graphics.LEFT);
        
        applyClip(g,0,0,3000,3000);
        // setColor ignores the top byte, so 0xfffffff paints white.
        g.setColor(0xfffffff);
        g.drawLine(x1+3,y1,x1+w+5,y1);
        g.drawLine(x1+3,y1+h-1,x1+w+5,y1+h-1);
        g.drawLine(x1,y1+3,x1,y1+h-4);
        g.drawLine(x1+w+9,y1+3,x1+w+9,y1+h-3);
        
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Shows a 14x14 cell at palette column 41, using rows 0..13 when on and rows 14..27 when off.
     */
    public void drawToggle(Graphics g,int x1,int y1,boolean on)
    {
        Image img = getImage(0);
        applyClip(g,x1,y1,14,14);
        if (on)
            g.drawImage(img,
            x1-41,
            y1,
            Graphics.TOP | Graphics.LEFT);
        else
            g.drawImage(img,
            x1-41,
            y1-14,
            Graphics.TOP | Graphics.LEFT);
        
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * The 14x14 button is centred on (x1,y1), and on/active select one of three palette cells.
     * When it is on and active and 15<r<200, a circle of diameter r centred on the button is also
     * drawn, in 0x888888 because setColor drops the top byte.
     */
    public void drawRadioButton(Graphics g,int x1,int y1,boolean on,boolean active,int r)
    {
        Image img = getImage(0);
        applyClip(g,x1-7,y1-7,14,14);
        if (on)
        {
            if (active)
                g.drawImage(img,
                x1-75,
                y1-43,
                Graphics.TOP | Graphics.LEFT);
            else
                g.drawImage(img,
                x1-89,
                y1-43,
                Graphics.TOP | Graphics.LEFT);
        }else
        {
            g.drawImage(img,
                x1-48,
                y1-21,
                Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0,0,3000,3000);
        
        g.setColor(0x88888888);
        
        if (on && r > 15 && r < 200 && active)
        {
            g.drawArc(   	x1-r/2,
                y1-r/2,
                r, r,
                0, 360 );
        }
    }
    
    /**
     * Draws an arrow from (xx,yy) along (dx,dy), with no clip change. The tip is l scaled by 30.
     * The base corners are mmm, scaled by 20, plus lll or rrr, each scaled by 5. A line joins the
     * tip back to (xx,yy). Lengths are in multiples of (dx,dy).
     */
    public void drawHeadingArrow(Graphics g,int xx,int yy,double dx,double dy,boolean highlight)
    {
        GeoPoint l = new GeoPoint(dx,dy);
        if (highlight)
            g.setColor(0x1111FF);
        else
            g.setColor(0xffffff);
        GeoPoint lll = PointRotator.rotateLeft(l);
        GeoPoint rrr = PointRotator.rotateRight(l);
        // mmm is built before l.scale(30) runs, so it starts from the unscaled direction.
        GeoPoint mmm = new GeoPoint(l);
        mmm.scale(20);
        l.scale(30);
        lll.scale(5);
        rrr.scale(5);
        g.fillTriangle((int)l.x + xx, (int)l.y + yy, (int)(lll.x + mmm.x) + xx, (int)(lll.y + mmm.y) + yy, (int)(rrr.x + mmm.x) + xx, (int)(rrr.y + mmm.y) + yy);
        
        g.drawLine((int)l.x + xx, (int)l.y + yy,  xx, yy);
        
    }
    
    /**
     * Widens the clip first, still limited by pushed clips, so that a small clip left from earlier
     * drawing does not cut the text.
     */
    public void drawClippedString(Graphics g,String s,int x,int y,int orient)
    {
        applyClip(g,0,0,3000,3000);
        g.drawString(s,x,y,orient);
    }
    
    /**
     * Fills the box with the bottom h rows of the 350-row gradient (image 2), then outlines it in
     * black. Example: h=100 draws the gradient at y-250, so its rows 250..349 show.
     */
    public void drawFrame(Graphics g,int w,int h,int x,int y)
    {
        Image img = getImage(2);
        applyClip(g,x,y,w,h);
        g.drawImage(img,
            x,
            y - (350-h),
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,0,0,3000,3000);
        g.setColor(0);
        g.drawLine(x,y,x,y+h);
        g.drawLine(x,y,x+w,y);
        g.drawLine(x+w,y,x+w,y+h);
        g.drawLine(x,y+h,x+w,y+h);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * The gradient fills the area below a 25-pixel header. The header is 5-pixel palette end caps
     * with the bar image (3) between them. The bottom edge is an 8-pixel strip below y+h: palette
     * caps with the crop image (4) between them.
     */
    public void drawFrameWithTicks(Graphics g,int w,int h,int x,int y)
    {
        Image imgLt = getImage(0);
        Image img = getImage(2);
        Image img2 = getImage(3);
        applyClip(g,x,y+25,w,h-25);
        g.drawImage(img,
            x,
            y - (350-h),
            Graphics.TOP | Graphics.LEFT);
        
        applyClip(g,x,y,(5),(25));
        g.drawImage(imgLt,
            x-13,
            y,
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,x+(5),y,(w-(10)),(25));
        g.drawImage(img2,
            x,
            y,
            Graphics.TOP | Graphics.LEFT);

        applyClip(g,x+w-(5),y,(5),25);
        g.drawImage(imgLt,
            x+w-23,
            y,
            Graphics.TOP | Graphics.LEFT);
        // img2 is reused to hold the crop image for the bottom edge.
        img2 = getImage(4);
        applyClip(g,x,y+h,5,8);
        g.drawImage(imgLt,
            x-24,
            y+h-14,
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,x+5,y+h,w-10,8);
        g.drawImage(img2,
            x+5,
            y+h-14,
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,x+w-5,y+h,5,8);
        g.drawImage(imgLt,
            x+w-33,
            y+h-14,
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,0,0,3000,3000);
        g.setColor(0);
        g.drawLine(x,                y+21,x,                y+h);
        g.drawLine(x+w-1,    y+21,x+w-1,    y+h);
        
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Draws a 7-pixel-wide vertical bar: the side-bar image (5) as its body, palette end caps, and
     * a 3x14 thumb. The thumb's top is at 2 + percent/100*(h-14) below y; for example, h=114 and
     * percent 50 give 52.
     */
    public void drawProgressBar(Graphics g,int w,int h,int x,int y,int percent)
    {
        Image img = getImage(0);
        Image img2 = getImage(5);
        applyClip(g,x,y+2,7,h);
        g.drawImage(img2,
            x,
            y+2,
            Graphics.TOP | Graphics.LEFT);
        applyClip(g,x,y,7,2);
        g.drawImage(img, x-33, y-12,  Graphics.TOP | Graphics.LEFT);
        applyClip(g,x,y+h,7,4);
        g.drawImage(  img,x-33, y+h-18, Graphics.TOP | Graphics.LEFT);
        
        double d = 2;
        d += (double)percent/100 * (double)(h-14);
        applyClip(g,x+2,y + (int)d,3,14);
        g.drawImage(img,x-(33 - 25), y + (int)d - 3, Graphics.TOP | Graphics.LEFT);
        
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Draws a 2-pixel white line of length w, a triangle pointing down onto it at k percent along
     * its length, and the label s centred below that point. Example: w=200 and k=25 put the marker
     * 50 pixels in.
     */
    public void drawLabeledSlider(Graphics g,String s,int w,int x,int y,int k)
    {
        applyClip(g,0,0,3000,3000);
        g.setColor(0xffffff);
        g.drawLine(x,y,x+w,y);
        g.drawLine(x-1,y+1,x+w+1,y+1);
        int xxx = (int)((double)w/(double)100 * k);
        g.fillTriangle(x+xxx,y,x + xxx-5,y-5,x + xxx+5,y-5);
        drawClippedString(g,s,x+xxx,y+5,Graphics.HCENTER | Graphics.TOP);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * The four drawLabel methods set the clip directly, so pushed clips do not apply. This one
     * shows a 48x20 palette window at column xx and row 66.
     */
    public void drawLabelA(Graphics g,int x,int y,int xx)
    {
        Image img = getImage(0);
        g.setClip(x,y,48,20);
        g.drawImage(img,x+ -xx,        y-66,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    public void drawLabelB(Graphics g,int x,int y,int xx)
    {
        Image img = getImage(23);
        g.setClip(x,y,48,20);
        g.drawImage(img,x+ -xx,        y+1,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    
    /**
     * Unlike the other labels, xx here selects a palette row, and the column is fixed at 0.
     */
    public void drawLabelC(Graphics g,int x,int y,int xx)
    {
        Image img = getImage(0);
        g.setClip(x,y,45,18);
        g.drawImage(img,
            x,
            y - xx,
            Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    public void drawLabelD(Graphics g,int x,int y,int xx)
    {
        Image img = getImage(25);
        g.setClip(x,y,48,20);
        g.drawImage(img,x+ -xx,        y+1,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Draws a 5-pixel left cap from palette columns 23..27, the crop image (4) in the middle, and
     * a 4-pixel right cap. For the right cap, a clip at x+w-5 with the palette drawn at x+w-34
     * exposes columns 29..32.
     */
    public void drawBracket(Graphics g,int x,int y,int w)
    {
        Image img = getImage(0);
        Image img2 = getImage(4);
        applyClip(g,x,y,5,21);
        g.drawImage(img, x - 23, y, Graphics.TOP | Graphics.LEFT);
        applyClip(g,x+5,y,w-10,21);
        g.drawImage(img2,x+5,y,Graphics.TOP | Graphics.LEFT);
        applyClip(g,x+w-5,y,4,21);
        g.drawImage(img,x-16*2+w-2,y,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Leaves the clip as it is. Because drawRect covers w+1 by h+1 pixels, the outline reaches one
     * pixel past the fill on the right and bottom.
     */
    public void fillAndOutlineRect(Graphics g,int x,int y,int w,int h,int outline)
    {
        g.setColor(0);
        g.fillRect(x,y,w,h);
        g.setColor(outline);
        g.drawRect(x,y,w,h);
    }
    
    /**
     * The fill is clipped one pixel inside the box. The clip is then widened to w+1 by h+1, so the
     * right and bottom edges of the outline are not cut.
     */
    public void drawOutlinedRoundRect(Graphics g,int x,int y,int w,int h,int outline)
    {
        Image img2 = getImage(4);
        applyClip(g,x+1,y+1,w-1,h-1);
        g.drawImage(img2,x,y-1,Graphics.TOP | Graphics.LEFT);
        applyClip(g,x,y,w+1,h+1);
        g.setColor(outline);
        g.drawRoundRect(x,y,w,h,8,8);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Uses the current colour and clip, so callers set them first.
     */
    public void drawCrosshair(Graphics g,int x,int y,int r)
    {
        g.drawArc(x-r,y-r, r * 2, r * 2,  0, 360  );
        g.drawLine(x,y+5,x,y-5);
        g.drawLine(x-5,y,x+5,y);
    }
    
    /**
     * Shows a 25x13 palette window at column 55, row 0, ending just above and left of (x,y); for
     * example, the clip at x-25 with the palette drawn at x-80 exposes column 55.
     */
    public void drawCorner1(Graphics g,int x,int y)
    {
        Image img = getImage(0);
        applyClip(g,x-(25),y-(13),(25),(13));
        g.drawImage(img,x-(17*5)+5,y-(13),Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * Shows palette columns 86..96, rows 0..16. drawCorner3 uses the same columns with rows
     * 18..34.
     */
    public void drawCorner2(Graphics g,int x,int y)
    {
        Image img = getImage(0);
        applyClip(g,x-(5),y-(17),(11),(17));
        g.drawImage(img,x-91,y-(17),Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    public void drawCorner3(Graphics g,int x,int y)
    {
        Image img = getImage(0);
        applyClip(g,x-(5),y-(17),(11),(17));
        g.drawImage(img,x-91,y-(35),Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    public void drawRoundBox(Graphics g,int x,int y,int w,int h)
    {
        applyClip(g,0,0,3000,3000);
        g.setColor(0xffffff);
        g.fillRoundRect(x,y,w,h,3,3);
        g.setColor(0xFED24B);
        g.drawRoundRect(x,y,w,h,3,3);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * The clip is an 11x11 square centred on (x,y). Bit 1 of anchor shows the image's top 11 rows,
     * otherwise bit 2 shows rows 22..32, and otherwise rows 11..21 show; bits 8 and 4 choose
     * columns the same way. Example: anchor 0 draws at (x-16,y-16), exposing pixels 11..21 on both
     * axes.
     */
    public void drawAnchoredIcon(Graphics g,int x,int y,int anchor,int icon)
    {
        Image img = getImage(icon);
        applyClip(g,x-5,y-5,(11),(11));
        int nudgex = 0;
        int nudgey = 0;
        
        if ((anchor & 1) != 0)
        {
            nudgey = y-5;
        }else if ((anchor & 2) != 0)
        {
            nudgey = y-27;
        }else
        {
            nudgey = y-16;
        }
        
        if ((anchor & 8) != 0)
        {
            nudgex = x-5;
        }else if ((anchor & 4) != 0)
        {
            nudgex = x-27;
        }else
        {
            nudgex = x-16;
        }
        
        g.drawImage(img,nudgex,nudgey,Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,3000,3000);
    }
    
    /**
     * 0 selects large bold system, 2 small plain proportional, and any other value small italic
     * proportional.
     */
    public void applyFont(int f, Graphics g)
    {
        if (f == 0)
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
        else
            if (f == 2)
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        else
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL));
    }
    
    /**
     * Only f=0 matches applyFont. Other values measure with the static-text font rather than the
     * font applyFont would set. getFontHeight uses the same choice.
     */
    public int measureString(String s,int f)
    {
        Font theFont = null;
        
        if (f == 0)
            theFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
        else
            theFont = Font.getFont(Font.FONT_STATIC_TEXT);
        
        return theFont.stringWidth(s);
    }
    
    public int getFontHeight(int f)
    {
        Font theFont = null;
        
        if (f == 0)
            theFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
        else
            theFont = Font.getFont(Font.FONT_STATIC_TEXT);
        
        return theFont.getHeight();
    }
    
    /**
     * true selects large bold, and false small plain, both on the system face.
     */
    public void applyTextFont(boolean b, Graphics g)
    {
        if (b)
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
        else
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
}
